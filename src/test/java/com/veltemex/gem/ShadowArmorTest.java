/*
 * Checks Shadow Armor through the Game helper. One joined player crouches wearing no piece, then
 * only boots, then all four pieces. The test reads the player's action-bar text, the player's
 * field_5905 effect, and the class_2744 updates about the player that the second launched player
 * was sent. Durations are asserted in ticks at 20 a second, so 2 seconds is 40 ticks and 8 seconds
 * is 160.
 */
package com.veltemex.gem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.Game;
import com.veltemex.ModItems;

import java.util.List;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2744;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Issue 4: Shadow Armor hides a crouching wearer and their gear from the other players. */
class ShadowArmorTest {

    /**
     * Sneaking is cleared and ticked first so that every call makes a fresh change to crouching;
     * each call advances two ticks.
     */
    private static void crouch(class_3222 p) {
        p.setSneaking(false);
        Game.tick(1);
        p.setSneaking(true);
        Game.tick(1);
    }

    /** The equipment updates about p that another player (Alex) was sent. */
    private static List<class_2744> gearSeen(class_3222 p) {
        // Index 1 throws unless at least two players were launched; the filter keeps only
        // class_2744 updates whose entity id is p's.
        return Launcher.players().get(1).field_13987.sent.stream()
                .filter(s -> s instanceof class_2744 u && u.entityId() == p.method_5628())
                .map(class_2744.class::cast).toList();
    }

    private static boolean gearHidden(class_3222 p) {
        List<class_2744> seen = gearSeen(p);
        // Only the latest update counts, and an empty list makes get(-1) throw.
        return seen.get(seen.size() - 1).equipment().stream().allMatch(e -> e.getSecond().method_7960());
    }

    @Test
    void crouchHidesFortyTicksAPieceThenCoolsDown() {
        class_3222 p = Game.join("Sneaky", 3000, GemType.TIME);
        // From a tick of 10k the two crouches end at 10k+4, and the 39 ticks after that pass
        // exactly four multiples of 10, which gives the four extra updates asserted below.
        Game.tickToMultipleOf(10);
        crouch(p);
        assertNull(Game.lastActionBar(p));
        assertFalse(p.method_6059(class_1294.field_5905));

        p.method_5673(class_1304.field_6166, new class_1799(ModItems.SHADOW_BOOTS));
        crouch(p);
        assertEquals("Hidden in the shadows for 2 seconds", Game.lastActionBar(p));
        assertEquals(40, p.method_6112(class_1294.field_5905).method_5584());
        assertTrue(gearHidden(p));
        int updates = gearSeen(p).size();
        Game.tick(39);
        assertEquals(updates + 4, gearSeen(p).size());
        assertTrue(gearHidden(p));
        Game.tick(1);
        assertFalse(gearHidden(p));
        assertFalse(p.method_6059(class_1294.field_5905));

        crouch(p);
        assertEquals("Shadow Armor ready in 10s", Game.lastActionBar(p));
        assertFalse(p.method_6059(class_1294.field_5905));
        p.method_5673(class_1304.field_6169, new class_1799(ModItems.SHADOW_HELMET));
        p.method_5673(class_1304.field_6174, new class_1799(ModItems.SHADOW_CHESTPLATE));
        p.method_5673(class_1304.field_6172, new class_1799(ModItems.SHADOW_LEGGINGS));
        // With the two ticks of each crouch around this call, 2 + 196 + 2 = 200 ticks (the 10s
        // cooldown) have passed since the hide ended.
        Game.tick(196);
        crouch(p);
        assertEquals("Hidden in the shadows for 8 seconds", Game.lastActionBar(p));
        assertEquals(160, p.method_6112(class_1294.field_5905).method_5584());

        p.method_64397(Game.world, Game.world.method_48963().method_51847(), 100);
        Game.tick(1);
        assertFalse(gearHidden(p));
        assertTrue(gearSeen(p).get(gearSeen(p).size() - 1).equipment().stream()
                .anyMatch(e -> e.getSecond().method_31574(ModItems.SHADOW_HELMET)));
    }
}
