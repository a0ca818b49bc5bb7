/* Stand-in for the host (Minecraft): PlayerInventory: 36 main slots, then feet, legs, chest, head
 * and the off hand (36 to 40), and the selected hotbar slot. */
package net.minecraft;

public class class_1661 {
    private static final int MAIN_SIZE = 36;
    private final class_1799[] stacks = new class_1799[41];
    public int field_7545;

    public class_1661() {
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** Fills matching main stacks first, then the first empty main slot; false when nothing fit. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 slot = stacks[i];
            if (slot.method_31574(stack.method_7909()) && slot.method_7947() < slot.method_7914()) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7939(slot.method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }
}
