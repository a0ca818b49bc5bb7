/* Stand-in for the host (Minecraft): InputUtil and its key Type. */
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }
}
