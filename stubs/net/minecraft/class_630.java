/* Stand-in for the host (Minecraft): ModelPart. */
package net.minecraft;

public class class_630 {
}
