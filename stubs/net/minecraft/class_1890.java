/* Stand-in for the host (Minecraft): EnchantmentHelper, reading and writing a stack's levels. */
package net.minecraft;

import java.util.function.Consumer;

public final class class_1890 {

    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.enchantments.getOrDefault(enchantment, 0);
    }

    public static class_9304 method_57531(class_1799 stack, Consumer<class_9304.class_9305> changes) {
        class_9304.class_9305 builder = new class_9304.class_9305(stack.enchantments);
        changes.accept(builder);
        stack.enchantments.clear();
        stack.enchantments.putAll(builder.levels);
        return new class_9304(builder.levels);
    }
}
