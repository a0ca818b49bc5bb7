/* Stand-in for the host (Minecraft): Registries, the static ones the mod registers into. */
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266);
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197);
}
