/* Stand-in for the host (Minecraft): SoundEvent. Nothing is played. */
package net.minecraft;

public class class_3414 {
}
