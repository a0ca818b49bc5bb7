/* Stand-in for the host (Minecraft): EntityRenderState. */
package net.minecraft;

public class class_10017 {
}
