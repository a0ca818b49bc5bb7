/* Stand-in for the host (Minecraft): EntityAttribute, with its default value. */
package net.minecraft;

public record class_1320(String name, double defaultValue) {
}
