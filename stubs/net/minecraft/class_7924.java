/* Stand-in for the host (Minecraft): RegistryKeys. */
package net.minecraft;

/**
 * Only three registry keys appear here (items, enchantments, entity types); Minecraft's
 * RegistryKeys holds many more.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.root("item");
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.root("enchantment");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.root("entity_type");
}
