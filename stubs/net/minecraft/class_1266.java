/* Stand-in for the host (Minecraft): LocalDifficulty. */
package net.minecraft;

public class class_1266 {
}
