/*
 * Item whose use grants absorption and regeneration, plays a sound, starts a short cooldown and
 * uses up one item, all in one call.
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Golden Head: an item that instantly applies absorption II and regeneration III on right-click. */
public class GoldenHeadItem extends class_1792 {

    public GoldenHeadItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // There is no side check, so all of this runs on both client and server. 2400 ticks is 2
        // minutes and 100 ticks is 5 seconds.
        class_1799 stack = user.method_5998(hand);
        // 4 absorption hearts (amplifier 1 == absorption II) for 2 minutes
        user.method_6092(new class_1293(class_1294.field_5898, 2400, 1));
        // regeneration III
        user.method_6092(new class_1293(class_1294.field_5924, 100, 2));
        // A null player means the sound goes to every nearby player, the user included.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_19149, class_3419.field_15248, 0.8f, 1.0f);
        user.method_7357().method_62835(stack, 10); // 0.5s cooldown
        // method_57008 takes one item from the held stack after the cooldown has been set on it.
        stack.method_57008(1, user);
        return class_1269.field_5812;
    }
}
