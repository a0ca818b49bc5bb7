/* Stand-in for the host (Minecraft): EntityAttributes. */
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = attribute("max_health", 20);
    public static final class_6880<class_1320> field_23717 = attribute("follow_range", 32);
    public static final class_6880<class_1320> field_23718 = attribute("knockback_resistance", 0);
    /**
     * Minecraft's default is 0.7; this stub uses 0.1.
     */
    public static final class_6880<class_1320> field_23719 = attribute("movement_speed", 0.1);
    public static final class_6880<class_1320> field_23721 = attribute("attack_damage", 2);
    public static final class_6880<class_1320> field_23724 = attribute("armor", 0);
    public static final class_6880<class_1320> field_23725 = attribute("armor_toughness", 0);
    public static final class_6880<class_1320> field_23728 = attribute("jump_strength", 0.42);
    public static final class_6880<class_1320> field_47760 = attribute("scale", 1);

    private static class_6880<class_1320> attribute(String name, double defaultValue) {
        return class_6880.method_40223(new class_1320(name, defaultValue));
    }
}
