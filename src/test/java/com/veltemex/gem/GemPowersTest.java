/*
 * Tests the gem item rules and both powers of every gem by pressing the client key bindings as a
 * chosen player and reading the action bar that follows. press switches the client to p, presses
 * binding 0 or 1, runs one tick and switches back to the first launcher player, so each power
 * fires inside that tick. mob places a mob at a set offset from any entity, letting each test put
 * targets inside and outside a power's reach and then check health, motion or effects. Most checks
 * are exact numbers that follow from the tick counts passed to Game.tick.
 */
package com.veltemex.gem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.Game;
import com.veltemex.ModItems;

import java.util.List;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;

/** Issue 4: the gem item, the power rules and the G/H powers of every gem. */
class GemPowersTest {
    /**
     * Grows by 100 per player, the first at 1100, keeping each test's layout apart from the
     * others.
     */
    private static int nextX = 1000;

    private static class_3222 player(String name, GemType gem) {
        return Game.join(name, nextX += 100, gem);
    }

    /**
     * Offsets are from near's x and z at ground height, so the reach checks later follow from dx
     * and dz; dx 4 puts a mob 4 away along x.
     */
    private static class_1588 mob(class_1297 near, double dx, double dz) {
        class_1588 mob = class_1299.field_6046.method_5883(Game.world, class_3730.field_16471);
        mob.method_5814(near.method_23317() + dx, class_1937.GROUND_Y, near.method_23321() + dz);
        Game.world.method_8649(mob);
        return mob;
    }

    /** The person at the client presses G (0) or H (1) as this player; returns the last action bar. */
    private static String press(class_3222 p, int key) {
        // Cleared first so a press that shows nothing returns null, which the spectator check
        // needs.
        p.messages.clear();
        class_310.method_1551().play(p);
        class_310.method_1551().keyBindings.get(key).press();
        Game.tick(1);
        // Hands the client back to the first launcher player so later key presses are not made as
        // p.
        class_310.method_1551().play(Launcher.players().get(0));
        return Game.lastActionBar(p);
    }

    private static String fx(class_1309 e, class_6880<class_1291> type) {
        class_1293 effect = e.method_6112(type);
        return effect == null ? null : effect.method_5578() + "x" + effect.method_5584();
    }

    private static double vy(class_1297 e) {
        return e.method_18798().field_1351;
    }

    @Test
    void gemItemStaysOneAndComesBackAfterRespawn() {
        class_3222 p = player("Keeper", GemType.FROST);
        // A second Frost Gem and a Titan Gem given to a Frost player leave one Frost Gem and no
        // Titan Gem after 20 ticks.
        p.method_7270(new class_1799(ModItems.FROST_GEM));
        p.method_7270(new class_1799(ModItems.TITAN_GEM));
        Game.tick(20);
        assertEquals(1, Game.count(p, ModItems.FROST_GEM));
        assertEquals(0, Game.count(p, ModItems.TITAN_GEM));
        // Emptying slot 0 and waiting 20 ticks gives the Frost Gem back.
        p.method_31548().method_5447(0, class_1799.field_8037);
        Game.tick(20);
        assertEquals(1, Game.count(p, ModItems.FROST_GEM));
        // While a Frost Gem sits in field_7512 through method_34254, Game.count reads 0 and no gem
        // is added within 20 ticks.
        p.field_7512.method_34254(new class_1799(ModItems.FROST_GEM));
        Game.tick(20);
        assertEquals(0, Game.count(p, ModItems.FROST_GEM));

        p.method_7270(new class_1799(ModItems.FROST_GEM));
        // After the 100 damage, field_7512 is empty and no Frost Gem is counted; respawn keeps
        // FROST in GemData and gives one gem back.
        p.method_64397(Game.world, Game.world.method_48963().method_51847(), 100);
        assertTrue(p.field_7512.method_34255().method_7960());
        assertEquals(0, Game.count(p, ModItems.FROST_GEM));
        class_3222 back = Game.server.respawn(p);
        assertEquals(GemType.FROST, GemData.get(back));
        assertEquals(1, Game.count(back, ModItems.FROST_GEM));
    }

    @Test
    void powersNeedOwnGemInHandCoolDownAndSkipSpectators() {
        class_3222 p = player("Ruler", GemType.TITAN);
        Game.tickToMultipleOf(20);
        Game.hold(p, ModItems.FROST_GEM);
        // Holding another gem's item gives the holding hint, not the power.
        assertEquals("Hold your Titan Gem in your hand to use its powers!", press(p, 1));
        // With the Titan Gem in slot field_6171 the power fires, even though the Frost Gem is
        // still held.
        p.method_5673(class_1304.field_6171, new class_1799(ModItems.TITAN_GEM));
        assertEquals("Iron Skin!", press(p, 1));
        // The cooldown is 1200 ticks, with the rest rounded up to whole seconds: one tick after
        // use 1199 remain, shown as 60s; the press after 1197 more ticks has 1 left, shown as 1s,
        // and the next press fires.
        assertEquals("Iron Skin is ready in 60s", press(p, 1));
        Game.tick(1197);
        assertEquals("Iron Skin is ready in 1s", press(p, 1));
        assertEquals("Iron Skin!", press(p, 1));

        class_3222 t = player("Clock", GemType.TIME);
        // A spectator's press shows nothing at all.
        t.spectator = true;
        assertNull(press(t, 0));
        t.spectator = false;
        // H on the one-power Time Gem shows the same hint each time and does not stop G from
        // firing.
        assertEquals("The Time Gem only has one power - press G!", press(t, 1));
        assertEquals("The Time Gem only has one power - press G!", press(t, 1));
        assertEquals("Rewind!", press(t, 0));
    }

    @Test
    void titanGroundPoundShockwaveAndIronSkin() {
        class_3222 p = player("Titan", GemType.TITAN);
        class_1588 near = mob(p, 4, 0), far = mob(p, 0, 6);
        // before is read after one tick; the pound adds exactly 1.1 to it.
        Game.tick(1);
        double before = vy(p);
        assertEquals("Ground Pound!", press(p, 0));
        assertEquals(1.1, vy(p) - before, 1e-9);
        // Eleven ticks later p still rises; on the next tick it falls faster than 2, and three
        // ticks later the landing takes 6 from near at 4 and pushes it 1.4 along x, while far at 6
        // and p itself take nothing.
        Game.tick(11);
        assertTrue(vy(p) > 0);
        Game.tick(1);
        assertTrue(vy(p) < -2);
        Game.tick(3);
        assertEquals(14, near.method_6032());
        assertEquals(1.4, near.method_18798().field_1352, 1e-9);
        assertEquals(20, far.method_6032());
        assertEquals(20, p.method_6032());

        // Iron Skin fires straight after Ground Pound, so their cooldowns are kept apart; it gives
        // field_5907 at 1x200.
        assertEquals("Iron Skin!", press(p, 1));
        assertEquals("1x200", fx(p, class_1294.field_5907));
    }

    @Test
    void stormDashHitsEachOnceAndThunderCallNeedsATarget() {
        class_3222 p = player("Stormy", GemType.STORM);
        class_1588 a = mob(p, 0, 4), b = mob(p, 0, 8), aside = mob(p, 3, 6);
        assertEquals("Lightning Dash!", press(p, 0));
        // Six ticks carry p to z 10, past a at 4 and b at 8; after 20 more ticks each has lost 6
        // only once, while aside, 3 off the line, is untouched.
        Game.tick(6);
        assertEquals(10, p.method_23321(), 1e-9);
        Game.tick(20);
        assertEquals(14, a.method_6032());
        assertEquals(14, b.method_6032());
        assertEquals(20, aside.method_6032());

        // tooFar sits 35 beyond p's new z of 10 and is not taken as a target; t, 20 beyond, is.
        class_1588 tooFar = mob(p, 0, 35);
        assertEquals("Look at an enemy first!", press(p, 1));
        class_1588 t = mob(p, 0, 20);
        assertEquals("Thunder Call!", press(p, 1));
        // Thunder Call takes 10 from t and sets its method_20802 to 60, with a cosmetic bolt at
        // t's z.
        assertEquals(10, t.method_6032());
        assertEquals(60, t.method_20802());
        assertTrue(Game.world.entities().stream().anyMatch(e -> e instanceof class_1538 bolt && bolt.isCosmetic()
                && e.method_23321() == t.method_23321()));
        assertEquals(20, tooFar.method_6032());
    }

    @Test
    void lifeAuraHealsTeammatesNearAndLifeStealHealsThreeHits() {
        class_3222 p = player("Healer", GemType.LIFE);
        double x = p.method_23317();
        // mate at 7 and farMate at 9 share p's team while other at 2 is not on it, so the aura's
        // reach ends between 7 and 9 and it skips anyone off the team, however close.
        class_3222 mate = Game.join("Mate", x + 7), farMate = Game.join("FarMate", x + 9), other = Game.join("Other", x + 2);
        p.team = mate.team = farMate.team = "green";
        assertEquals("Healing Aura!", press(p, 0));
        assertEquals("1x200", fx(p, class_1294.field_5924));
        assertEquals("1x200", fx(mate, class_1294.field_5924));
        assertNull(fx(farMate, class_1294.field_5924));
        assertNull(fx(other, class_1294.field_5924));

        class_1588 m = mob(p, 0, -2);
        // p is set to 2; four attacks 10 ticks apart bring it to 14.
        p.method_6033(2);
        assertEquals("Life Steal!", press(p, 1));
        for (int i = 0; i < 4; i++) {
            p.attack(m);
            Game.tick(10);
        }
        assertEquals(14, p.method_6032());
    }

    @Test
    void shadowStepBehindTargetBlindAndCrouchGuard() {
        class_3222 p = player("Shade", GemType.SHADOW);
        // A mob 30 away does not count as a target.
        mob(p, 0, 30);
        assertEquals("Look at an enemy first!", press(p, 0));
        class_1588 t = mob(p, 0, 10);
        // The step lands 1.5 behind the target along its yaw: yaw 90 puts p at the target's x plus
        // 1.5, yaw 180 at its z plus 1.5, and p takes the target's yaw.
        t.setYaw(90);
        assertEquals("Shadow Step!", press(p, 0));
        assertEquals(t.method_23317() + 1.5, p.method_23317(), 1e-9);
        assertEquals(t.method_23321(), p.method_23321(), 1e-9);
        assertEquals(90, p.method_36454());
        // 1200 ticks clear the Shadow Step cooldown before the second step.
        Game.tick(1200);
        class_1588 u = mob(p, -10, 0);
        u.setYaw(180);
        assertEquals("Shadow Step!", press(p, 0));
        assertEquals(u.method_23317(), p.method_23317(), 1e-9);
        assertEquals(u.method_23321() + 1.5, p.method_23321(), 1e-9);

        // Blind reaches u, 1.5 away, with field_5919 and field_38092 at 0x100, but not out, placed
        // 12 from p.
        class_1588 out = mob(p, 0, 12);
        assertEquals("Blind!", press(p, 1));
        assertEquals("0x100", fx(u, class_1294.field_5919));
        assertEquals("0x100", fx(u, class_1294.field_38092));
        assertNull(fx(out, class_1294.field_5919));

        // Sneaking starts a 40-tick guard: t's attacks during it do nothing, while the direct 3
        // from method_48809 still lands (20 to 17); at tick 40 t's attack takes 2.
        p.setSneaking(true);
        Game.tick(1);
        assertEquals("Untouchable for 2 seconds!", Game.lastActionBar(p));
        t.method_6121(Game.world, p);
        p.method_64397(Game.world, Game.world.method_48963().method_48809(), 3);
        Game.tick(39);
        t.method_6121(Game.world, p);
        assertEquals(17, p.method_6032());
        Game.tick(1);
        t.method_6121(Game.world, p);
        assertEquals(15, p.method_6032());
        // The guard is not granted again 550 ticks after it began, so t takes 2 more, but it is
        // granted 600 ticks after, once p sneaks anew.
        p.setSneaking(false);
        Game.tick(509);
        p.setSneaking(true);
        Game.tick(1);
        t.method_6121(Game.world, p);
        assertEquals(13, p.method_6032());
        p.setSneaking(false);
        Game.tick(49);
        p.messages.clear();
        p.setSneaking(true);
        Game.tick(1);
        assertEquals("Untouchable for 2 seconds!", Game.lastActionBar(p));
    }

    @Test
    void berserkerWhirlwindSpinsThriceAndRageGrowsAsHealthFalls() {
        class_3222 p = player("Berserk", GemType.BERSERKER);
        class_1588 near = mob(p, 2, 0), far = mob(p, 6, 0);
        assertEquals("Whirlwind!", press(p, 0));
        // Spins land 1, 8 and 16 ticks after the press; near is put back 2 away with no motion
        // before each wait, so every spin finds it, takes 5 and pushes it over 0.5 along x.
        int[] wait = {1, 7, 8};
        for (int spin = 1; spin <= 3; spin++) {
            near.method_5814(p.method_23317() + 2, class_1937.GROUND_Y, 0);
            near.method_18800(0, 0, 0);
            Game.tick(wait[spin - 1]);
            assertEquals(20 - 5 * spin, near.method_6032());
            assertTrue(near.method_18798().field_1352 > 0.5);
        }
        // far, 6 away, is outside the spin.
        assertEquals(20, far.method_6032());

        // Rage follows health at the press: 11 gives Strength I, 10 gives II and 5 gives III, with
        // field_5910's first number equal to level and field_5904 at 0x200; the 1200 ticks before
        // each press clear the cooldown.
        float[] health = {11, 10, 5};
        for (int level = 0; level < 3; level++) {
            Game.tick(1200);
            p.method_6033(health[level]);
            press(p, 1);
            assertEquals(List.of("RAGE: Strength " + "I".repeat(level + 1) + "!", "Rage!"), Game.actionBar(p));
            assertEquals(level + "x200", fx(p, class_1294.field_5910));
            assertEquals("0x200", fx(p, class_1294.field_5904));
        }
    }

    @Test
    void frostBlizzardFreezesAroundAndIceArmor() {
        class_3222 p = player("Frosty", GemType.FROST);
        // a at 7 and b at 5 are in reach and out at 9 is not; both take 3 damage and field_5909 at
        // 2x100.
        class_1588 a = mob(p, 7, 0), b = mob(p, 0, 5), out = mob(p, 9, 0);
        b.method_32317(400);
        assertEquals("Blizzard!", press(p, 0));
        for (class_1588 m : List.of(a, b)) {
            assertEquals("2x100", fx(m, class_1294.field_5909));
            assertEquals(17, m.method_6032());
        }
        // a reads 240 on method_32312, while b, set to 400 beforehand, keeps 400.
        assertEquals(240, a.method_32312());
        assertEquals(400, b.method_32312());
        assertNull(fx(out, class_1294.field_5909));
        assertEquals(20, out.method_6032());

        // Ice Armor gives field_5898 at 1x200 and field_5907 at 0x200.
        assertEquals("Ice Armor!", press(p, 1));
        assertEquals("1x200", fx(p, class_1294.field_5898));
        assertEquals("0x200", fx(p, class_1294.field_5907));
    }

    @Test
    void executionerGravityWellPullsNearAndUpdraftLaunches() {
        class_3222 p = player("Exec", GemType.EXECUTIONER);
        // in at 6 is pulled toward p at -1.2 along x and gets field_5909 at 1x60; out at 10 is
        // untouched.
        class_1588 in = mob(p, 6, 0), out = mob(p, -10, 0);
        assertEquals("Gravity Well!", press(p, 1));
        assertEquals(-1.2, in.method_18798().field_1352, 1e-9);
        assertEquals("1x60", fx(in, class_1294.field_5909));
        assertNull(fx(out, class_1294.field_5909));
        assertEquals(0, out.method_18798().field_1352);

        double before = vy(p);
        // Updraft adds exactly 1.8 to p's upward speed.
        assertEquals("Updraft!", press(p, 0));
        assertEquals(1.8, vy(p) - before, 1e-9);
    }

    @Test
    void timeRewindsSixtyTicksAndDropsMomentum() {
        class_3222 p = player("Timey", GemType.TIME);
        double x = p.method_23317();
        Game.tick(1);
        // This pose is set 61 ticks before the press's tick and the x+6 pose 60 ticks before; the
        // rewind restores this one, with zero motion and field_6017 at 0.
        p.method_5808(x + 3, class_1937.GROUND_Y, 0, 45, 10);
        Game.tick(1);
        p.method_5808(x + 6, class_1937.GROUND_Y, 5, 90, 0);
        Game.tick(58);
        // The jump to y 70 with motion 0.5, -1, 0 just before the press is what the rewind must
        // undo.
        p.method_5814(x + 6, 70, 5);
        p.method_18800(0.5, -1, 0);
        Game.tick(1);
        assertEquals("Rewind!", press(p, 0));
        assertEquals(x + 3, p.method_23317());
        assertEquals(class_1937.GROUND_Y, p.method_23318());
        assertEquals(0, p.method_23321());
        assertEquals(45, p.method_36454());
        assertEquals(10, p.method_36455());
        assertEquals("(0.0, 0.0, 0.0)", p.method_18798().toString());
        assertEquals(0, p.field_6017);
    }

    @Test
    void timeRewindStaysInTheWorldAfterAPortal() {
        class_3222 p = player("Traveller", GemType.TIME);
        double x = p.method_23317();
        Game.tick(20);
        // The overworld poses before the move are all within 60 ticks, yet the rewind keeps p at
        // x/8 in the nether.
        p.changeWorld(Game.server.nether());
        p.method_5814(x / 8, class_1937.GROUND_Y, 0);
        Game.tick(20);
        assertEquals("Rewind!", press(p, 0));
        assertEquals(x / 8, p.method_23317());
    }

    @Test
    void mirrorRevengeSendsTheLastRecentHitBack() {
        class_3222 p = player("Mirror", GemType.MIRROR);
        class_1588 first = mob(p, 2, 0), last = mob(p, -2, 0);
        // last hits with a field_23721 base of 7, so revenge reports 3.5 hearts and takes last
        // from 20 to 13.
        last.method_5996(class_5134.field_23721).method_6192(7);
        first.method_6121(Game.world, p);
        // first's hit is 101 ticks old on the press's tick and is refused; later last's hit is 100
        // ticks old and is returned, while first's second hit, 110 old by then, gets nothing back.
        Game.tick(100);
        assertEquals("No one hurt you in the last 5 seconds!", press(p, 0));
        first.method_6121(Game.world, p);
        Game.tick(10);
        last.method_6121(Game.world, p);
        Game.tick(99);
        press(p, 0);
        assertEquals(List.of("Revenge: 3.5 hearts sent back!", "Revenge!"), Game.actionBar(p));
        assertEquals(13, last.method_6032());
        assertEquals(20, first.method_6032());
    }
}
