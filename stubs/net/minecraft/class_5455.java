/* Stand-in for the host (Minecraft): DynamicRegistryManager, holding the enchantment registry. */
package net.minecraft;

public final class class_5455 {
    static final class_5455 INSTANCE = new class_5455();
    private final class_2378<class_1887> enchantments = new class_2378<>(class_7924.field_41265);

    private class_5455() {
        class_2378.method_39197(enchantments, class_1893.field_9118, new class_1887());
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        // Only enchantments exist here; Minecraft holds many dynamic registries.
        if (!key.equals(class_7924.field_41265)) {
            throw new IllegalArgumentException("No dynamic registry " + key.id());
        }
        return (class_2378<T>) enchantments;
    }
}
