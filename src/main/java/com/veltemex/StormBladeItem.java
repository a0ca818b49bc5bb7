/*
 * Sword item whose use heals the user, adds regeneration, and shows particles and plays a sound on
 * the server, then starts a 30-second cooldown. The item itself is never consumed.
 */
package com.veltemex;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Storm Blade: a sword that heals on right-click. */
public class StormBladeItem extends class_1792 {
    /** 2 hearts, instantly. */
    public static final float HEAL_AMOUNT = 4.0F;
    /** 30 seconds between heals. */
    public static final int HEAL_COOLDOWN_TICKS = 30 * 20;
    /** Regeneration III for 5 seconds alongside the heal. */
    public static final int REGEN_LEVEL = 3;
    /**
     * 5 × 20 = 100 ticks.
     */
    public static final int REGEN_TICKS = 5 * 20;

    public StormBladeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Healing, effects, particles and sound happen only on the server world; the client skips
        // this block.
        if (world instanceof class_3218 serverWorld) {
            user.method_6025(HEAL_AMOUNT);
            // Amplifiers count from zero, so REGEN_LEVEL 3 becomes amplifier 2.
            user.method_6092(new class_1293(class_1294.field_5924, REGEN_TICKS,
                    REGEN_LEVEL - 1));

            // Sends five particles 2 blocks above the feet, spread 0.4, 0.3 and 0.4 along the
            // three axes, with speed 0.
            serverWorld.method_65096(class_2398.field_11201,
                    user.method_23317(), user.method_23318() + 2.0D, user.method_23321(),
                    5, 0.4D, 0.3D, 0.4D, 0.0D);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14709, class_3419.field_15248, 0.6F, 1.6F);
        }
        // This sits outside the side check, so the cooldown is set on both sides: 30 × 20 = 600
        // ticks.
        user.method_7357().method_62835(stack, HEAL_COOLDOWN_TICKS);
        return class_1269.field_5812;
    }
}
