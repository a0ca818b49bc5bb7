/* Stand-in for the host (Minecraft): ItemCooldownManager, ticks left by item. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ticksLeft = new HashMap<>();

    /**
     * Cooldowns are keyed by item here. Minecraft keys them by the stack's cooldown group.
     */
    public void method_62835(class_1799 stack, int ticks) {
        ticksLeft.put(stack.method_7909(), ticks);
    }

    public boolean method_7904(class_1799 stack) {
        return ticksLeft.containsKey(stack.method_7909());
    }

    void tick() {
        ticksLeft.replaceAll((item, left) -> left - 1);
        ticksLeft.values().removeIf(left -> left <= 0);
    }
}
