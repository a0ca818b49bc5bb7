/* Stand-in for the host (Minecraft): ItemEnchantmentsComponent and its Builder. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_9304(Map<class_6880<class_1887>, Integer> levels) {

    public static final class class_9305 {
        final Map<class_6880<class_1887>, Integer> levels;

        class_9305(Map<class_6880<class_1887>, Integer> levels) {
            this.levels = new LinkedHashMap<>(levels);
        }

        public void method_57547(class_6880<class_1887> enchantment, int level) {
            // Minecraft removes at level ≤0 and caps at 255.
            levels.put(enchantment, level);
        }
    }
}
