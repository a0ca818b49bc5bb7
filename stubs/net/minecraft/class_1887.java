/* Stand-in for the host (Minecraft): Enchantment. */
package net.minecraft;

public class class_1887 {
}
