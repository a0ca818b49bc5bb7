/* Stand-in for the host (Minecraft): Items, the vanilla items the mod and its players use. */
package net.minecraft;

public final class class_1802 {
    /**
     * Minecraft's mace also gets epic rarity, a breeze rod repair ingredient and enchantability,
     * none of which this stub sets.
     */
    public static final class_1792 field_49814 = register("mace", new class_9362(new class_1792.class_1793()
            .method_7895(500).method_57348(class_9362.method_59532())));
    public static final class_1792 field_49821 = register("breeze_rod", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8102 = register("bow", new class_1792(new class_1792.class_1793().method_7895(384)));
    public static final class_1792 field_8399 = register("crossbow", new class_1792(new class_1792.class_1793().method_7895(465)));
    public static final class_1792 field_8547 = register("trident", new class_1792(new class_1792.class_1793().method_7895(250)));
    public static final class_1792 field_8575 = register("player_head", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8556 = register("diamond_axe", new class_1792(new class_1792.class_1793()
            .axe(class_9886.field_52588, 5, -3)));
    public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1792(new class_1792.class_1793()
            .method_66330(class_9886.field_52588, 1, -2.8f)));
    /** The shield: held up while used, and a raised shield blocks hits. */
    public static final class_1792 field_8255 = register("shield", new class_1792(new class_1792.class_1793().method_7895(336)) {
        @Override
        public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            user.method_6019(hand);
            return class_1269.field_21466;
        }

        @Override
        public int method_7881(class_1799 stack, class_1309 user) {
            return 72000;
        }
    });

    private static class_1792 register(String name, class_1792 item) {
        item.settings.key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", name));
        return class_7923.field_41178.register(item.settings.key.id(), item);
    }
}
