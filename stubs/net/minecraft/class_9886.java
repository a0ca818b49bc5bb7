/* Stand-in for the host (Minecraft): ToolMaterial. */
package net.minecraft;

public record class_9886(int durability, float speed, float attackDamageBonus) {
    public static final class_9886 field_52588 = new class_9886(1561, 8, 3);
    public static final class_9886 field_52590 = new class_9886(2031, 9, 4);
}
