/* Stand-in for the host (Minecraft): ItemGroup. */
package net.minecraft;

public class class_1761 {
}
