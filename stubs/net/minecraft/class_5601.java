/* Stand-in for the host (Minecraft): EntityModelLayer. */
package net.minecraft;

public class class_5601 {
}
