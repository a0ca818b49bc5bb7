/* Stand-in for the host (Minecraft): DefaultAttributeContainer and its Builder. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> values;

    class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = values;
    }

    /** Fresh attribute instances for an entity, one for each attribute with its default value. */
    Map<class_6880<class_1320>, class_1324> instances() {
        Map<class_6880<class_1320>, class_1324> instances = new HashMap<>();
        values.forEach((attribute, value) -> instances.put(attribute, new class_1324(value)));
        return instances;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        /**
         * Adding after the builder has been built is accepted here, while Minecraft's builder then
         * throws.
         */
        public class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5133 method_26867(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().defaultValue());
        }

        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
