/* Stand-in for the host (Minecraft): EntityData. */
package net.minecraft;

public class class_1315 {
}
