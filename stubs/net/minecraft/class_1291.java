/* Stand-in for the host (Minecraft): StatusEffect. Effects here are kept and counted down only. */
package net.minecraft;

public record class_1291(String name) {
}
