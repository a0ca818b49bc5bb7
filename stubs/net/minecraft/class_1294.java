/* Stand-in for the host (Minecraft): StatusEffects. */
package net.minecraft;

/**
 * Effects are made here from their names alone, with no registry step, while Minecraft registers
 * each status effect in its registry.
 */
public final class class_1294 {
    public static final class_6880<class_1291> field_5898 = effect("absorption");
    public static final class_6880<class_1291> field_5904 = effect("speed");
    public static final class_6880<class_1291> field_5905 = effect("invisibility");
    public static final class_6880<class_1291> field_5907 = effect("resistance");
    public static final class_6880<class_1291> field_5909 = effect("slowness");
    public static final class_6880<class_1291> field_5910 = effect("strength");
    public static final class_6880<class_1291> field_5911 = effect("weakness");
    public static final class_6880<class_1291> field_5912 = effect("glowing");
    public static final class_6880<class_1291> field_5919 = effect("blindness");
    public static final class_6880<class_1291> field_5920 = effect("wither");
    public static final class_6880<class_1291> field_5924 = effect("regeneration");
    public static final class_6880<class_1291> field_38092 = effect("darkness");

    private static class_6880<class_1291> effect(String name) {
        return class_6880.method_40223(new class_1291(name));
    }
}
