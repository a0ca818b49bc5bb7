/* Stand-in for the host (Minecraft): ItemGroups. A tab's entries are its vanilla items followed by
 * what Fabric's modify-entries event adds. */
package net.minecraft;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

import java.util.List;

public final class class_7706 {
    public static final class_5321<class_1761> field_40202 = key("combat");
    public static final class_5321<class_1761> field_40205 = key("spawn_eggs");
    public static final class_5321<class_1761> field_41060 = key("tools_and_utilities");
    public static final class_5321<class_1761> field_41061 = key("food_and_drinks");
    public static final class_5321<class_1761> field_41062 = key("ingredients");

    private static class_5321<class_1761> key(String path) {
        return new class_5321<>(class_2960.method_60655("minecraft", "item_group"), class_2960.method_60655("minecraft", path));
    }

    /** Builds a tab's entries, as the creative inventory does when it opens. */
    public static List<class_1799> entries(class_5321<class_1761> tab) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        if (tab == field_40202) {
            List.of(class_1802.field_8547, class_1802.field_49814, class_1802.field_8102, class_1802.field_8399)
                    .forEach(entries::method_45421);
        }
        ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
        return entries.stacks();
    }
}
