/* Stand-in for the host (Minecraft): EntityAttributeModifier and its Operation. */
package net.minecraft;

public record class_1322(class_2960 id, double value, class_1323 operation) {

    public enum class_1323 {
        /** ADD_MULTIPLIED_TOTAL: the total is multiplied by 1 + value. */
        field_6331
    }
}
