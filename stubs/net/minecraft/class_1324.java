/* Stand-in for the host (Minecraft): EntityAttributeInstance, a base value and modifiers by id. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Every modifier multiplies the total here, whatever its operation, while Minecraft adds,
     * scales the base, multiplies, then clamps.
     */
    public double method_6194() {
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            value *= 1 + modifier.value();
        }
        return value;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public boolean method_6196(class_2960 id) {
        return modifiers.containsKey(id);
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
        }
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }
}
