/* Stand-in for the host (Fabric API): FabricItemGroupEntries, a creative tab's stacks in order. */
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1799;
import net.minecraft.class_1935;

import java.util.ArrayList;
import java.util.List;

public class FabricItemGroupEntries {
    private final List<class_1799> stacks = new ArrayList<>();

    public void method_45421(class_1935 item) {
        stacks.add(new class_1799(item));
    }

    /** Puts the items right after the first stack of the given item, or at the end without one. */
    public void addAfter(class_1935 after, class_1935... items) {
        int at = stacks.size();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_31574(after.method_8389())) {
                at = i + 1;
                break;
            }
        }
        for (class_1935 item : items) {
            stacks.add(at++, new class_1799(item));
        }
    }

    public List<class_1799> stacks() {
        return List.copyOf(stacks);
    }
}
