/*
 * Turns holding the use button into a charged dash: starting use hands control to the per-tick
 * usage callback, which works out how long the item has been held from the remaining use ticks.
 * Before CHARGE_TICKS it shows a once-per-second countdown with a rising-pitch sound and sprinkles
 * particles every tick. On exactly the tick the charge completes, it starts the dash through
 * GemPowers, plays the launch effects, puts the item on cooldown and ends the use. Client-side
 * ticks and non-player users are ignored, so only the server drives the charge.
 */
package com.veltemex;

import com.veltemex.gem.GemPowers;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Hold right-click with the Wind Spear to charge for 3 seconds (particles
 * and a "Charging..." countdown), then dash forward. Has its own cooldown
 * so it can't be spam-looped.
 */
public class WindSpearItem extends class_1792 {

    /**
     * At 20 ticks per second, 60 ticks is the 3-second hold needed before the dash fires.
     */
    public static final int CHARGE_TICKS = 60;   // 3 seconds
    /**
     * Passed straight to GemPowers.startDash together with DASH_SPEED.
     */
    public static final int DASH_TICKS = 6;      // ~0.3 seconds of momentum
    public static final double DASH_SPEED = 2.2;
    /**
     * 100 ticks is 5 seconds, applied to the stack only once the dash fires.
     */
    public static final int COOLDOWN_TICKS = 100;
    /**
     * Baseline for measuring the charge; it must equal what method_7881 returns, or the
     * charged-tick count below is offset.
     */
    private static final int MAX_USE = 72000;

    public WindSpearItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Start charging; usage ticks handle the rest.
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return MAX_USE; // plenty of room past full charge
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (!(world instanceof class_3218 serverWorld) || !(user instanceof class_3222 player)) {
            return;
        }

        // Remaining use ticks count down from MAX_USE, so a remaining count of 71980 means 20
        // ticks charged.
        int charged = MAX_USE - remainingUseTicks;

        if (charged < CHARGE_TICKS) {
            // Fires at charged 0, 20 and 40, showing 3, 2 and 1 with pitches 0.8, about 1.13 and
            // about 1.47.
            if (charged % 20 == 0) {
                int secondsLeft = (CHARGE_TICKS - charged) / 20;
                player.method_7353(class_2561.method_43470("Charging... " + secondsLeft).method_27692(class_124.field_1075), true);
                serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14622.comp_349(), class_3419.field_15248, 0.6f, 0.8f + charged / (float) CHARGE_TICKS);
            }
            serverWorld.method_65096(class_2398.field_11204, player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 2, 0.4, 0.0, 0.4, 0.01);
            return;
        }

        // The equality test makes the launch happen once per hold; ticks past the charge do
        // nothing.
        if (charged == CHARGE_TICKS) {
            GemPowers.startDash(player, DASH_TICKS, DASH_SPEED);
            serverWorld.method_65096(class_2398.field_49139, player.method_23317(), player.method_23318(), player.method_23321(), 1, 0, 0, 0, 0);
            serverWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_49049.comp_349(), class_3419.field_15248, 1.5f, 1.0f);
            player.method_7353(class_2561.method_43470("DASH!").method_27695(class_124.field_1075, class_124.field_1067), true);
            player.method_7357().method_62835(stack, COOLDOWN_TICKS);
            player.method_6075(); // the launch already happened -- don't keep
                                  // looping moves while still holding it
        }
    }
}
