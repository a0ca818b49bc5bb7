/* Stand-in for the host (Minecraft): EntityType and its Builder. A type creates its entities
 * through its factory; the vanilla types the mod creates make plain entities. */
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt", class_1538::new, 0, 0);
    public static final class_1299<class_8956> field_47243 = vanilla("wind_charge", class_8956::new, 0.3125f, 0.3125f);
    public static final class_1299<class_1588> field_47244 = vanilla("breeze", class_1588::new, 0.6f, 1.77f);
    public static final class_1299<class_1588> field_6046 = vanilla("creeper", class_1588::new, 0.6f, 1.7f);
    public static final class_1299<class_1588> field_6137 = vanilla("skeleton", class_1588::new, 0.6f, 1.99f);
    public static final class_1299<class_1657> field_6097 = vanilla("player", null, 0.6f, 1.8f);
    public static final class_1299<class_1542> field_6052 = vanilla("item", null, 0.25f, 0.25f);
    public static final class_1299<class_1297> ARROW = vanilla("arrow", class_1297::new, 0.5f, 0.5f);

    private final class_4049<T> factory;
    final float width, height;
    private String translationKey;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String name, class_4049<T> factory, float width, float height) {
        return class_7923.field_41177.register(class_2960.method_60655("minecraft", name), new class_1299<>(factory, width, height));
    }

    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.create(this, world);
    }

    String translationKey() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41177.getId(this);
            translationKey = id == null ? "entity" : "entity." + id.namespace() + "." + id.path();
        }
        return translationKey;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f, height = 1.8f;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The group is dropped here, while Minecraft's builder keeps the spawn group on the type
         * it builds.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_19947() {
            return this;
        }

        /**
         * The range is dropped here and the built type keeps no trace of it, while Minecraft's
         * builder stores it.
         */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, width, height);
        }
    }
}
