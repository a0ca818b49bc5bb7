/* Stand-in for the host (Minecraft): ParticleEffect. Nothing is drawn. */
package net.minecraft;

public class class_2394 {
}
