package com.veltemex.gem;

import com.veltemex.ModItems;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2744;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Shadow Armor — a 4-piece hidden set.
 *
 * <p>Sneak to slip into the shadows: the player turns invisible and their
 * equipment is hidden from other players. Each armor piece extends the hide
 * by 2 seconds. A cooldown follows. Scales with the number of matching
 * pieces worn.</p>
 */
public final class ShadowArmor {
    private ShadowArmor() {}

    /** Ticks between the end of a hide and the next use of the ability. */
    public static final int COOLDOWN_TICKS = 200;

    /** Each equipment slot, for re-broadcasting gear. */
    private static final class_1304[] SLOTS = {
            class_1304.field_6173, class_1304.field_6171, class_1304.field_6169,
            class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    /**
     * Per-player timers, all in ticks on the same clock as the now argument to tick.
     */
    private static final class State {
        boolean wasSneaking;
        boolean hidden;
        int hiddenUntil;
        int readyAt;
    }

    /**
     * Entries are created on first tick per player and never removed here, so the map grows with
     * every player seen.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    /** Number of Shadow Armor pieces the player is wearing (0–4). */
    public static int piecesWorn(class_3222 player) {
        int pieces = 0;
        if (player.method_6118(class_1304.field_6169).method_31574(ModItems.SHADOW_HELMET)) pieces++;
        if (player.method_6118(class_1304.field_6174).method_31574(ModItems.SHADOW_CHESTPLATE)) pieces++;
        if (player.method_6118(class_1304.field_6172).method_31574(ModItems.SHADOW_LEGGINGS)) pieces++;
        if (player.method_6118(class_1304.field_6166).method_31574(ModItems.SHADOW_BOOTS)) pieces++;
        return pieces;
    }

    /**
     * Expected once per tick per player with a steadily increasing tick count; the edge detection
     * and timers rely on that.
     */
    static void tick(class_3218 world, class_3222 player, int now) {
        State st = STATES.computeIfAbsent(player.method_5667(), u -> new State());
        boolean sneaking = player.method_5715();

        // Rising edge of sneak activates the ability.
        if (sneaking && !st.wasSneaking && !st.hidden) {
            int pieces = piecesWorn(player);
            if (pieces > 0 && now >= st.readyAt) {
                // One piece hides for 40 ticks and a full set for 160; the message divides by 20,
                // giving 2 to 8 seconds.
                int duration = pieces * 40; // 2 seconds per piece
                st.hidden = true;
                st.hiddenUntil = now + duration;
                // The cooldown counts from the end of the hide, so with 4 pieces the next use is
                // 160 + 200 = 360 ticks after activation.
                st.readyAt = st.hiddenUntil + COOLDOWN_TICKS;
                player.method_6092(new class_1293(
                        class_1294.field_5905, duration, 0, false, false, true));
                sendEquipment(world, player, true); // hide equipment from other players too
                world.method_65096(class_2398.field_11237, player.method_23317(), player.method_23318() + 1.0,
                        player.method_23321(), 30, 0.4, 0.8, 0.4, 0.02);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14941, class_3419.field_15248, 0.8f, 0.6f);
                player.method_7353(class_2561.method_43470("Hidden in the shadows for " + (duration / 20) + " seconds")
                        .method_27695(class_124.field_1063, class_124.field_1067), true);
            } else if (pieces > 0) {
                // The added 19 rounds the remaining ticks up to whole seconds, so 1 tick left
                // shows 1s and 20 ticks left also shows 1s rather than 0s or 2s.
                player.method_7353(class_2561.method_43470("Shadow Armor ready in "
                        + (st.readyAt - now + 19) / 20 + "s")
                        .method_27692(class_124.field_1063), true);
            }
        }
        // Updated even when activation fails, so holding sneak never retriggers; the player must
        // release and sneak again.
        st.wasSneaking = sneaking;

        // Maintain / expire the hide.
        if (!st.hidden) return;
        // A dead player's hide ends at once, so the effect is removed and the gear is shown again
        // rather than waiting out the timer.
        if (now >= st.hiddenUntil || !player.method_5805()) {
            st.hidden = false;
            player.method_6016(class_1294.field_5905);
            sendEquipment(world, player, false);
            return;
        }
        // Re-broadcast so the hidden equipment stays hidden from newly-seen viewers.
        if (now % 10 == 0) sendEquipment(world, player, true);
    }

    /** Broadcasts the player's equipment to tracking clients, optionally empty. */
    private static void sendEquipment(class_3218 world, class_3222 player, boolean hide) {
        List<Pair<class_1304, class_1799>> equipment = new ArrayList<>();
        for (class_1304 slot : SLOTS) {
            // When showing gear, each stack is copied so the packet does not share the live item
            // stacks.
            equipment.add(Pair.of(slot, hide ? class_1799.field_8037 : player.method_6118(slot).method_7972()));
        }
        world.method_14178().method_18754(player,
                new class_2744(player.method_5628(), equipment));
    }

    /** Whether the item is a piece of Shadow Armor. */
    static boolean isShadowArmor(class_1792 item) {
        return item == ModItems.SHADOW_HELMET || item == ModItems.SHADOW_CHESTPLATE
                || item == ModItems.SHADOW_LEGGINGS || item == ModItems.SHADOW_BOOTS;
    }
}
