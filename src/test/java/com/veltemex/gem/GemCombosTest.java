/*
 * Drives each gem's hit combo through player attacks and shots in a shared test world, then checks
 * the action bar text and what the finishing hit does. player joins a gem holder further along x
 * each time through the shared nextX, target puts a sturdy mob beside them, and hits or fallingHit
 * advance game time before each blow so every blow can land. Each test first shows what breaks or
 * spares the count, such as the wrong weapon, another target, a hit taken standing or a hit on a
 * target that is using its item. It then times the finisher's damage, motion, effects or attribute
 * changes tick by tick.
 */
package com.veltemex.gem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.Game;
import com.veltemex.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;

/** Issue 4: the hit combos of the gems, fed by player attacks and projectile hits. */
class GemCombosTest {
    /**
     * Static, so it keeps growing across all tests of this class and no two players get the same
     * x.
     */
    private static int nextX = 5000;

    private static class_3222 player(String name, GemType gem, class_1792 weapon) {
        // The compound assignment yields the raised value, so the first player joins at 5100, the
        // next at 5200.
        class_3222 p = Game.join(name, nextX += 100, gem);
        Game.hold(p, weapon);
        return p;
    }

    /**
     * Lifts the field_23716 base and the method_6033 value to 1000 so the entity lives through
     * every combo and finisher here; it is generic so a mob or a player comes back as its own type
     * for later calls.
     */
    private static <T extends class_1309> T tough(T e) {
        e.method_5996(class_5134.field_23716).method_6192(1000);
        e.method_6033(1000);
        return e;
    }

    private static class_1588 target(class_3222 p) {
        // Placed at the player's x and at z 2, so each test's mobs sit by their own player, 100
        // along x from the next test's.
        class_1588 mob = class_1299.field_6046.method_5883(Game.world, class_3730.field_16471);
        mob.method_5814(p.method_23317(), class_1937.GROUND_Y, 2);
        Game.world.method_8649(mob);
        return tough(mob);
    }

    /** n hits, 10 ticks apart (past the hurt cooldown); returns the last action bar. */
    private static String hits(class_3222 p, class_1309 t, int n, boolean shoot) {
        // The wait comes before each blow, so the first hit also waits 10 ticks and the action bar
        // is read right after the last hit.
        for (int i = 0; i < n; i++) {
            Game.tick(10);
            if (shoot) {
                p.shoot(t, 4);
            } else {
                p.attack(t);
            }
        }
        return Game.lastActionBar(p);
    }

    /** A hit 7 ticks into a fall from 2.2 blocks (fallen 1.59, still in the air, charged). */
    private static String fallingHit(class_3222 p, class_1309 t) {
        // Waiting 20 ticks keeps this hit apart from the previous one; zeroing motion below makes
        // each 7-tick drop start from rest, so every call gives the same fall.
        Game.tick(20);
        p.method_5814(p.method_23317(), class_1937.GROUND_Y + 2.2, 0);
        p.method_18800(0, 0, 0);
        Game.tick(7);
        p.attack(t);
        return Game.lastActionBar(p);
    }

    /**
     * Joins the effect's two numbers with "x", for example "1x60", or returns null when the entity
     * has no effect of that type, so one assertion checks both numbers.
     */
    private static String fx(class_1309 e, class_6880<class_1291> type) {
        class_1293 effect = e.method_6112(type);
        return effect == null ? null : effect.method_5578() + "x" + effect.method_5584();
    }

    private static double attr(class_1309 e, class_6880<class_1320> attribute) {
        return e.method_5996(attribute).method_6194();
    }

    /**
     * Counts every GiantFistEntity in the world, not only this test's, so a zero also needs fists
     * from other tests to be gone.
     */
    private static long fists() {
        return Game.world.entities().stream().filter(GiantFistEntity.class::isInstance).count();
    }

    /**
     * The Titan count only grows with blade hits on one target: the hit made while holding
     * field_8556 clears it, since four later blade hits read 4/5, and a hit on other restarts it
     * at 1/5.
     */
    @Test
    void titanFiveSwordSwingsBringTheGiantFists() {
        class_3222 p = player("Titan2", GemType.TITAN, ModItems.STORM_BLADE);
        class_1588 t = target(p), other = target(p);
        assertEquals("Combo 2/5", hits(p, t, 2, false));
        Game.hold(p, class_1802.field_8556);
        hits(p, t, 1, false);
        Game.hold(p, ModItems.STORM_BLADE);
        assertEquals("Combo 4/5", hits(p, t, 4, false));
        assertEquals("Combo 1/5", hits(p, other, 1, false));
        // The hit on other left the count at 1 for a new target, so these five hits on t end at
        // 5/5 instead of going on from 4.
        assertEquals("GIANT FISTS!", hits(p, t, 5, false));
        float health = t.method_6032();
        // Fist blows land 11, 19 and 30 ticks after the finishing hit: 7, then 7 more, then 9
        // more, the last one lifting t with upward speed near 1.6.
        Game.tick(11);
        assertEquals(health - 7, t.method_6032());
        assertTrue(t.method_18798().field_1350 > 0.5);
        Game.tick(8);
        assertEquals(health - 14, t.method_6032());
        Game.tick(11);
        assertEquals(health - 23, t.method_6032());
        assertEquals(1.6, t.method_18798().field_1351, 0.1);
        // Zero after fifty more ticks and five more hits means these hits bring no new fists and
        // all the earlier fists have removed themselves.
        hits(p, t, 5, false);
        assertEquals(0, fists());
    }

    /**
     * A bow shot between trident shots clears the Storm count, so four more trident shots read
     * 4/5; the storm then strikes 5, 15 and 25 ticks after the fifth shot, 4 damage each.
     */
    @Test
    void stormFiveTridentHitsCallAThunderstorm() {
        class_3222 p = player("Storm2", GemType.STORM, class_1802.field_8547);
        class_1588 t = target(p);
        hits(p, t, 4, true);
        Game.hold(p, class_1802.field_8102);
        hits(p, t, 1, true);
        Game.hold(p, class_1802.field_8547);
        assertEquals("Combo 4/5", hits(p, t, 4, true));
        assertEquals("THUNDERSTORM!", hits(p, t, 1, true));
        float health = t.method_6032();
        // Nothing lands in the first four ticks; the loop then waits 1 tick for the first strike
        // and 10 for each later one, checking 4, 8 and 12 lost.
        Game.tick(4);
        assertEquals(health, t.method_6032());
        for (int strike = 1; strike <= 3; strike++) {
            Game.tick(strike == 1 ? 1 : 10);
            assertEquals(health - 4 * strike, t.method_6032());
        }
        // After the third strike t carries a field_5909 effect read as 1x60.
        assertEquals("1x60", fx(t, class_1294.field_5909));
    }

    @Test
    void lifeFiveRealBowHitsMakeVampireArrows() {
        class_3222 p = player("Life2", GemType.LIFE, class_1802.field_8102);
        class_1588 t = target(p);
        // A sturdy TIME player 3 along x holds field_8255 and starts using it, so p's arrow at it
        // in that state is left out of the count.
        class_3222 blocker = tough(Game.join("Blocker", p.method_23317() + 3, GemType.TIME));
        Game.hold(blocker, class_1802.field_8255);
        blocker.use(class_1268.field_5808);
        // p starts at 10, so the combo's gain shows in the final 16.
        p.method_6033(10);
        assertEquals("Combo 4/5", hits(p, t, 4, true));
        // The hit on blocker while it is using its item leaves the display at 4/5: it neither adds
        // nor clears, and the Life count does not restart on a new target.
        assertEquals("Combo 4/5", hits(p, blocker, 1, true));
        // Once the use stops, the next arrow lands and completes the combo on blocker, which alone
        // gets field_5920 at 1x80.
        blocker.method_6075();
        assertEquals("VAMPIRE ARROWS!", hits(p, blocker, 1, true));
        assertEquals("1x80", fx(blocker, class_1294.field_5920));
        assertNull(fx(t, class_1294.field_5920));
        assertEquals(16, p.method_6032());
        assertEquals("0x600", fx(p, class_1294.field_5898));
    }

    @Test
    void shadowFiveBladeHitsVanishAndTheNextHitLandsTwice() {
        class_3222 p = player("Shade2", GemType.SHADOW, ModItems.STORM_BLADE);
        class_1588 t = target(p);
        assertEquals("VANISHED - your next hit does double damage!", hits(p, t, 5, false));
        assertEquals("0x60", fx(p, class_1294.field_5905));
        // The 60-tick field_5905 effect from the finisher has run out, so this hit deals the plain
        // 10, leaves no field_5919 on t and starts a new count.
        Game.tick(60);
        float health = t.method_6032();
        p.attack(t);
        assertEquals(health - 10, t.method_6032());
        assertNull(fx(t, class_1294.field_5919));
        // Counting the hit above, four more make five, and p vanishes again.
        hits(p, t, 4, false);
        assertTrue(p.method_6059(class_1294.field_5905));
        health = t.method_6032();
        // The vanished hit deals 20, double the plain 10, puts field_5919 on t at 0x60 and ends
        // p's field_5905.
        hits(p, t, 1, false);
        assertEquals(health - 20, t.method_6032());
        assertEquals("0x60", fx(t, class_1294.field_5919));
        assertFalse(p.method_6059(class_1294.field_5905));
    }

    @Test
    void berserkerFiveCritsInARowStunTheLastTarget() {
        class_3222 p = player("Berserk2", GemType.BERSERKER, class_1802.field_8556);
        class_1588 t = target(p);
        // Only falling hits count: two give 2/5, then a hit taken standing 20 ticks later clears
        // the count, so the loop restarts at 1/5.
        fallingHit(p, t);
        assertEquals("Crits 2/5", fallingHit(p, t));
        Game.tick(20);
        p.attack(t);
        for (int crit = 1; crit < 5; crit++) {
            assertEquals("Crits " + crit + "/5", fallingHit(p, t));
        }
        assertEquals("STUNNED!", fallingHit(p, t));
        // The stun holds both attributes of t at 0 for exactly 60 ticks: still 0 after 59, back to
        // 0.1 and 0.42 after the 60th.
        assertEquals(0, attr(t, class_5134.field_23719));
        assertEquals(0, attr(t, class_5134.field_23728));
        Game.tick(59);
        assertEquals(0, attr(t, class_5134.field_23719));
        Game.tick(1);
        assertEquals(0.1, attr(t, class_5134.field_23719), 1e-9);
        assertEquals(0.42, attr(t, class_5134.field_23728), 1e-9);

        // A player target also gets its own action bar notice; a 5000 hit, far past the 1000
        // health tough gave it, restores field_23728 one tick later instead of after 60.
        class_3222 victim = tough(Game.join("Stunned", p.method_23317() + 2, GemType.TIME));
        for (int crit = 0; crit < 5; crit++) {
            fallingHit(p, victim);
        }
        assertEquals("You are STUNNED!", Game.lastActionBar(victim));
        assertEquals(0, attr(victim, class_5134.field_23728));
        victim.method_64397(Game.world, Game.world.method_48963().method_51847(), 5000);
        Game.tick(1);
        assertEquals(0.42, attr(victim, class_5134.field_23728), 1e-9);
    }

    @Test
    void frostFiveCrossbowHitsFreezeAndStun() {
        class_3222 p = player("Frost2", GemType.FROST, class_1802.field_8399);
        class_1588 a = target(p), b = target(p);
        // b starts at 400 through method_32317 and still reads 400 after its combo, while a reads
        // 300, so the combo raises a lower value to 300 and keeps a higher one.
        b.method_32317(400);
        assertEquals("FROZEN!", hits(p, a, 5, true));
        assertEquals(300, a.method_32312());
        assertEquals(0, attr(a, class_5134.field_23719));
        assertEquals("FROZEN!", hits(p, b, 5, true));
        assertEquals(400, b.method_32312());
    }

    @Test
    void executionerThreeFallingMaceHitsOpenAKillWindow() {
        class_3222 p = player("Exec2", GemType.EXECUTIONER, class_1802.field_49814);
        class_1588 t = target(p);
        // victim is not made tough, so the plain mace hit on it later must kill it outright.
        class_3222 victim = Game.join("Doomed", p.method_23317() + 3, GemType.TIME);
        fallingHit(p, t);
        assertEquals("Smashes 2/3", fallingHit(p, t));
        // A hit taken standing clears the count, so three more falling hits are needed.
        Game.tick(20);
        p.attack(t);
        fallingHit(p, t);
        assertEquals("Smashes 2/3", fallingHit(p, t));
        assertEquals("EXECUTE READY - your next mace hit kills a player!", fallingHit(p, t));
        assertEquals("0x200", fx(p, class_1294.field_5912));
        // The execute needs no fall: a standing hit 20 ticks later kills victim, and a field_8575
        // item entity then exists in the world.
        Game.tick(20);
        p.attack(victim);
        assertFalse(victim.method_5805());
        assertTrue(Game.world.entities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.method_6983().method_31574(class_1802.field_8575)));
    }
}
