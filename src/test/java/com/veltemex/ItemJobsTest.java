/*
 * Four item behaviours are exercised on the shared Game server. Each test joins its own player at
 * a separate x, holds an item, and then uses it or breaks a block, checking the numbers that come
 * back. Cooldown and charge timing are checked by ticking exact counts, so the step order and tick
 * totals inside each test carry meaning. The block tests build stone with square and set, break
 * one block through field_13974.method_14266, and count the changed positions with broken.
 */
package com.veltemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.gem.GemType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import org.junit.jupiter.api.Test;

/** Issue 3: Storm Blade heal, Golden Head, Wind Spear and Excavator Pickaxe. */
class ItemJobsTest {
    private static final class_1268 MAIN = class_1268.field_5808;
    private static final class_1268 OFF = class_1268.field_5810;

    /**
     * Checks the amplifier and the duration of one effect instance. If the effect is absent, the
     * null makes this throw instead of failing an assertion.
     */
    private static void assertEffect(class_1293 effect, int amplifier, int duration) {
        assertEquals(amplifier, effect.method_5578());
        assertEquals(duration, effect.method_5584());
    }

    @Test
    void stormBladeRightClickHeals() {
        class_3222 player = Game.join("Healer", 100, GemType.TIME);
        class_1799 blade = Game.hold(player, ModItems.STORM_BLADE);
        // The value is set to 10 and one use reads back 14, so a use adds 4.
        player.method_6033(10);
        player.use(MAIN);
        assertEquals(14, player.method_6032());
        // The same amplifier 2 for 100 ticks is expected from the Golden Head below.
        assertEffect(player.method_6112(class_1294.field_5924), 2, 100);
        // The held stack stays the very same object with count 1, so the use leaves the blade in
        // place.
        assertSame(blade, player.method_6047());
        assertEquals(1, blade.method_7947());
    }

    @Test
    void goldenHeadGivesAbsorptionAndRegenerationAndIsEaten() {
        class_3222 player = Game.join("Eater", 110, GemType.TIME);
        class_1799 heads = Game.hold(player, ModItems.GOLDEN_HEAD);
        // Two heads are needed so that one use leaves a stack of 1 to check, rather than an
        // emptied stack.
        heads.method_7939(2);
        player.use(MAIN);
        assertEffect(player.method_6112(class_1294.field_5898), 1, 2400);
        assertEffect(player.method_6112(class_1294.field_5924), 2, 100);
        assertEquals(1, heads.method_7947());
    }

    @Test
    void rightClickDoesNothingDuringTheItemsCooldown() {
        class_3222 player = Game.join("Waiter", 120, GemType.TIME);
        class_1799 blade = Game.hold(player, ModItems.STORM_BLADE);
        // Starting from 5, the first use gives 9 and the immediate second use gives nothing. After
        // 599 more ticks a third use still gives nothing, so 9 is read here.
        player.method_6033(5);
        player.use(MAIN);
        player.use(MAIN);
        Game.tick(599);
        player.use(MAIN);
        assertEquals(9, player.method_6032());
        // The 600th tick ends the wait, and this use lifts 9 to 13.
        Game.tick(1);
        player.use(MAIN);
        assertEquals(13, player.method_6032());
        assertEquals(1, blade.method_7947());

        // The heads go in the field_6171 slot and are used through OFF, while the blade stays in
        // the main hand.
        class_1799 heads = new class_1799(ModItems.GOLDEN_HEAD, 3);
        player.method_5673(class_1304.field_6171, heads);
        // From 3 heads, the first use takes one. The second use at once and a third after 9 ticks
        // take none, leaving 2. The tenth tick then frees the next use, which leaves 1.
        player.use(OFF);
        player.use(OFF);
        Game.tick(9);
        player.use(OFF);
        assertEquals(2, heads.method_7947());
        Game.tick(1);
        player.use(OFF);
        assertEquals(1, heads.method_7947());
    }

    @Test
    void windSpearChargesThreeSecondsThenDashes() {
        class_3222 player = Game.join("Lancer", 200, GemType.TIME);
        class_1799 spear = Game.hold(player, ModItems.WIND_SPEAR);
        // A single use starts the charge, and over 60 ticks exactly these three countdown lines
        // reach the action bar.
        player.use(MAIN);
        Game.tick(60);
        assertEquals(List.of("Charging... 3", "Charging... 2", "Charging... 1"), Game.actionBar(player));
        // The 61st tick releases the charge: the line reads DASH!, method_6030 holds an empty
        // stack and the spear's cooldown starts.
        Game.tick(1);
        assertEquals("DASH!", Game.lastActionBar(player));
        assertTrue(player.method_6030().method_7960());
        assertTrue(player.method_7357().method_7904(spear));
        // Six ticks later, with the default look, the player has moved from z 0 to z 13.2 with x
        // unchanged at 200.
        Game.tick(6);
        assertEquals(13.2, player.method_23321(), 1e-9);
        assertEquals(200, player.method_23317(), 1e-9);
    }

    private static class_1309 mob(double x, double z) {
        // Spawns a new field_6046 mob at height 64 in the shared world. Each call adds another
        // entity.
        class_1309 mob = class_1299.field_6046.method_5883(Game.world, class_3730.field_16465);
        mob.method_5814(x, 64, z);
        Game.world.method_8649(mob);
        return mob;
    }

    @Test
    void windSpearDashStaysLevelHitsOnceNearItsPathAndNeedsAFullCharge() {
        class_3222 player = Game.join("Skewer", 300, GemType.TIME);
        class_1799 spear = Game.hold(player, ModItems.WIND_SPEAR);
        // Releasing with method_6075 after 30 of the 60 charge ticks leaves only two countdown
        // lines, no cooldown and z still 0, so a partial charge does not dash.
        player.use(MAIN);
        Game.tick(30);
        player.method_6075();
        Game.tick(40);
        assertEquals(List.of("Charging... 3", "Charging... 2"), Game.actionBar(player));
        assertFalse(player.method_7357().method_7904(spear));
        assertEquals(0, player.method_23321());

        // Yaw 90 with pitch -30 sends the dash toward smaller x while rising.
        player.setYaw(90);
        player.setPitch(-30);
        // near lies on the path 3.25 behind x 300. aside is 2.1 off in z and must stay untouched.
        class_1309 near = mob(296.75, 0);
        class_1309 aside = mob(295.66, 2.1);
        float health = near.method_6032();
        player.use(MAIN);
        Game.tick(60);
        // near's field_6008 is cleared before each of the 7 ticks so that repeat hits are not held
        // back. The single 6-point loss checked below then shows the dash hits once.
        for (int i = 0; i < 7; i++) {
            near.field_6008 = 0;
            Game.tick(1);
        }
        // The vertical part of the look is scaled by 0.3: up = 0.15, ahead ≈ 0.866, length ≈
        // 0.879. The 13.2 then splits into about 13.006 along -x and 2.253 upward, giving x ≈
        // 286.994 and y ≈ 66.253.
        double up = 0.3 * Math.sin(Math.toRadians(30)), ahead = Math.cos(Math.toRadians(30));
        double length = Math.hypot(up, ahead);
        assertEquals(300 - 13.2 * ahead / length, player.method_23317(), 1e-6);
        assertEquals(64 + 13.2 * up / length, player.method_23318(), 1e-6);
        assertEquals(health - 6, near.method_6032());
        assertEquals(health, aside.method_6032());
        // The cooldown still holds 159 ticks after the use (60 + 7 + 92) and is gone on the 160th.
        Game.tick(92);
        assertTrue(player.method_7357().method_7904(spear));
        Game.tick(1);
        assertFalse(player.method_7357().method_7904(spear));
    }

    /** The 3x3 around c across an axis: 0 = x (a wall facing east or west), 1 = y (a layer), 2 = z. */
    private static List<class_2338> square(class_2338 c, int axis) {
        // a and b each run over -1..1, giving 9 positions in a fixed order with c itself at index
        // 4.
        List<class_2338> square = new ArrayList<>();
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                square.add(axis == 0 ? c.method_10069(0, a, b) : axis == 1 ? c.method_10069(a, 0, b) : c.method_10069(a, b, 0));
            }
        }
        return square;
    }

    private static void set(class_2248 block, List<class_2338> positions) {
        positions.forEach(pos -> Game.world.method_8501(pos, block.method_9564()));
    }

    /**
     * Counts the positions whose state reports method_26215 as true, which these tests read as
     * mined.
     */
    private static long broken(List<class_2338> positions) {
        return positions.stream().filter(pos -> Game.world.method_8320(pos).method_26215()).count();
    }

    @Test
    void excavatorBreaksTheThreeByThreeAcrossTheView() {
        class_3222 player = Game.join("Miner", 400, GemType.TIME);
        Game.hold(player, ModItems.EXCAVATOR_PICKAXE);
        // With the default look along z, breaking c must take the whole square across axis 2, all
        // 9 positions.
        class_2338 c = new class_2338(400, 70, 5);
        set(class_2246.field_10340, square(c, 2));
        player.field_13974.method_14266(c);
        assertEquals(9, broken(square(c, 2)));
    }

    @Test
    void excavatorFollowsThePitchSkipsWhatItCannotMineAndNeedsItselfAndNoCrouch() {
        class_3222 player = Game.join("Digger", 500, GemType.TIME);
        Game.hold(player, ModItems.EXCAVATOR_PICKAXE);
        // Pitch -51 picks the layer across y. In that layer, c+(1,0,0) and c+(-1,0,1) are
        // overwritten with blocks that must stay. c+(0,0,-1) is already field_10124, which broken
        // counts from the start, so 9 - 2 = 7. c+(2,0,0) and c+(0,1,0) lie outside the layer and
        // stay too.
        player.setPitch(-51);
        class_2338 c = new class_2338(500, 70, 0);
        List<class_2338> stone = square(c, 1);
        List<class_2338> kept = List.of(c.method_10069(1, 0, 0), c.method_10069(-1, 0, 1), c.method_10069(2, 0, 0),
                c.method_10069(0, 1, 0));
        set(class_2246.field_10340, stone);
        set(class_2246.field_10340, kept);
        set(class_2246.field_10566, kept.subList(0, 1));
        set(class_2246.field_9987, kept.subList(1, 2));
        set(class_2246.field_10124, List.of(c.method_10069(0, 0, -1)));
        player.field_13974.method_14266(c);
        assertEquals(7, broken(stone), "all but the dirt and the bedrock");
        assertEquals(0, broken(kept));

        // Straight down at pitch 90 also gives the layer across y.
        player.setPitch(90);
        c = new class_2338(505, 70, 0);
        set(class_2246.field_10340, square(c, 1));
        player.field_13974.method_14266(c);
        assertEquals(9, broken(square(c, 1)));

        // Pitch 50 gives a wall and -51 gave a layer, so the switch sits between those magnitudes.
        // With yaw 90 the wall lies across x, and the block one step behind c along +x is left
        // alone.
        player.setYaw(90);
        player.setPitch(50);
        c = new class_2338(510, 70, 0);
        set(class_2246.field_10340, square(c, 0));
        set(class_2246.field_10340, List.of(c.method_10069(1, 0, 0)));
        player.field_13974.method_14266(c);
        assertEquals(9, broken(square(c, 0)));
        assertEquals(0, broken(List.of(c.method_10069(1, 0, 0))));

        // While sneaking, breaking c takes only c. Then, with field_8377 held and sneaking off,
        // breaking c+(0,1,0) takes only that block, so exactly 2 of the 9 are gone.
        player.setYaw(0);
        player.setPitch(0);
        player.setSneaking(true);
        c = new class_2338(520, 70, 0);
        set(class_2246.field_10340, square(c, 2));
        player.field_13974.method_14266(c);
        player.setSneaking(false);
        Game.hold(player, class_1802.field_8377);
        player.field_13974.method_14266(c.method_10069(0, 1, 0));
        assertEquals(2, broken(square(c, 2)));
    }
}
