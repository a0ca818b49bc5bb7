package com.veltemex;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Each player kill made with the Storm Blade raises the blade's Sharpness
 * by one level, up to {@link #MAX_SHARPNESS}.
 */
public final class StormBladeKills {

    /** Sharpness ceiling for the Storm Blade. */
    public static final int MAX_SHARPNESS = 10;

    private StormBladeKills() {}

    public static void init() {
        // Fires after any living entity dies; only player victims killed by another player count,
        // so mob kills and self-kills never raise the level.
        ServerLivingEntityEvents.AFTER_DEATH.register((victim, source) -> {
            if (!(victim instanceof class_3222)) {
                return;
            }
            class_1297 attacker = source.method_5529();
            if (!(attacker instanceof class_1657 killer) || killer == victim) {
                return;
            }

            // Only the main-hand stack is checked, so a Storm Blade held in the off hand earns
            // nothing.
            class_1799 blade = killer.method_6047();
            if (!blade.method_31574(ModItems.STORM_BLADE)) {
                return;
            }

            class_6880<class_1887> sharpness = killer.method_56673()
                    .method_30530(class_7924.field_41265)
                    .method_46747(class_1893.field_9118);

            // A blade without Sharpness counts as level 1, so its first kill
            // gives Sharpness II.
            int level = Math.max(class_1890.method_8225(sharpness, blade), 1);
            // At the cap the blade is left untouched and no message is sent.
            if (level >= MAX_SHARPNESS) {
                return;
            }

            final int newLevel = level + 1;
            // The builder overwrites the existing Sharpness entry, so e.g. level 4 becomes 5
            // rather than adding a second entry.
            class_1890.method_57531(blade, builder -> builder.method_57547(sharpness, newLevel));

            killer.method_7353(class_2561.method_43470("Storm Blade: Sharpness " + newLevel + "!")
                    .method_27695(class_124.field_1075, class_124.field_1067), true);
        });
    }
}
