/*
 * These tests exercise the Storm Warden in the shared world. join gives each player 1000 for the
 * field_23716 attribute and the value. egg spawns a warden from the egg and reseeds its field_5974
 * so the rolls noted at each call repeat, and last fetches the newest warden. A static listener
 * appends every after-damage event to HITS, which is never cleared, so the assertions test
 * containment rather than exact lists. Each test works at its own x so that wardens and players of
 * different tests stay apart.
 */
package com.veltemex.boss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.Game;
import com.veltemex.ModEntities;
import com.veltemex.ModItems;
import com.veltemex.client.boss.StormWardenRenderer;
import com.veltemex.gem.GemType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2629;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5617;
import net.minecraft.class_8956;
import net.minecraft.class_953;
import org.junit.jupiter.api.Test;

/** Issue 5: the Storm Warden from its egg, its fight, its damage rules and its renderer. */
class StormWardenTest {
    private static final List<String> HITS = new ArrayList<>();
    private static final class_3218 WORLD = Game.world;

    static {
        // Each entry is the entity's name, the source name and the amount taken, written as a
        // float, as in Solo lightningBolt 24.0.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((e, s, base, taken, blocked) ->
                HITS.add(e.method_5477().getString() + " " + s.getName() + " " + taken));
    }

    @Test
    void spawnEggPutsAWardenBesideTheClickedFaceFacingThePlayer() {
        // On the top face of (1003,63,0) the warden stands at the block centre above,
        // (1003.5,64,0.5), with yaw 210, which is the player's 30 plus 180. On the east face of
        // (1003,64,5) it stands at (1004.5,64,5.5). Both eggs are used up.
        class_3222 p = join("Egg", 1000, 0);
        p.setYaw(30);
        class_1799 eggs = Game.hold(p, ModItems.STORM_WARDEN_SPAWN_EGG);
        eggs.method_7939(2);
        p.useOnBlock(new class_2338(1003, 63, 0), class_2350.field_11036);
        StormWardenEntity a = last();
        p.useOnBlock(new class_2338(1003, 64, 5), class_2350.field_11034);
        StormWardenEntity b = last();
        assertNotSame(a, b);
        assertArrayEquals(new double[]{1003.5, 64, 0.5, 210}, new double[]{a.method_23317(), a.method_23318(), a.method_23321(), a.method_36454()});
        assertArrayEquals(new double[]{1004.5, 64, 5.5}, new double[]{b.method_23317(), b.method_23318(), b.method_23321()});
        assertEquals(0, eggs.method_7947());
        // In creative the egg still spawns, but the stack keeps its count of 1.
        p.creative = true;
        class_1799 kept = Game.hold(p, ModItems.STORM_WARDEN_SPAWN_EGG);
        p.useOnBlock(new class_2338(1003, 63, 9), class_2350.field_11036);
        assertEquals(1, kept.method_7947());
    }

    @Test
    void wardenFromTheEggFightsOnePlayer() {
        class_3222 p = join("Solo", 2000, -4);
        // The warden is 12 blocks from the player's z of -4.
        StormWardenEntity w = egg(p, 2000, 8); // rolls: barrage, storm mark, charge
        int charges = 0;
        // The player attacks every 10 ticks. charges records the highest count of class_8956
        // entities owned by the warden within 8 of its box, and that peak must reach 5.
        for (int t = 0; t < 280; t++) {
            if (t % 10 == 0) p.attack(w);
            Game.tick(1);
            charges = Math.max(charges, WORLD.method_8390(class_8956.class, w.method_5829().method_1014(8), c -> c.method_24921() == w).size());
        }
        assertEquals(1000, w.method_6063());
        assertEquals(19, w.method_5996(class_5134.field_23721).method_6194());
        assertEquals(1.5f, w.method_17681());
        assertSame(p, w.method_5968());
        assertEquals(w.method_6032() / 1000, bar(p).method_5412(), 1e-6);
        assertTrue(w.method_6032() < 1000);
        assertEquals(5, charges);
        assertTrue(HITS.containsAll(List.of("Solo lightningBolt 24.0", "Solo mob 28.0")), HITS::toString);
        assertNotNull(p.method_6112(class_1294.field_38092));
    }

    @Test
    void twoPlayersFaceThePhasesAndTheStormMark() {
        // The warden spawns at z 0.5. steps is 7 away against 9 for stays, so steps is targeted.
        // creative at z 3 is nearer still but is skipped, as is spectator.
        class_3222 stays = join("Stays", 3000, 9.5), steps = join("Steps", 3000, -6.5);
        class_3222 creative = join("Creative", 3000, 3), spectator = join("Spectator", 3001, -2);
        creative.creative = true;
        spectator.spectator = true;
        for (int i = 0; i < 6; i++) {
            class_1588 mob = class_1299.field_6046.method_5883(WORLD, class_3730.field_16471);
            mob.method_5814(3005, 64, i);
            WORLD.method_8649(mob);
        }
        StormWardenEntity w = egg(stays, 3000, 16); // first phase-2 roll: minions, at the cap a mark
        Game.tick(1);
        assertSame(steps, w.method_5968());
        // 500 of generic damage leaves 500, which is half, so the next rolls belong to phase 2.
        w.method_64397(WORLD, WORLD.method_48963().method_51847(), 500);
        assertEquals(500, w.method_6032());
        for (int t = 0; t < 89; t++) {
            if (t % 10 == 0) (t % 20 == 0 ? stays : steps).attack(w);
            Game.tick(1);
        }
        assertEquals(0.48, speed(w), 1e-9);
        // The 6 placed mobs plus 2 more: the minion roll added two.
        assertEquals(8, WORLD.method_8390(class_1588.class, w.method_5829().method_1014(32), m -> m != w).size());
        // Moving steps away now no longer changes who the already set marks hit.
        steps.method_5814(3000, 64, -9.5); // the marks are locked now
        Game.tick(10);
        assertTrue(HITS.contains("Stays lightningBolt 24.0"), HITS::toString);
        assertFalse(HITS.contains("Steps lightningBolt 24.0"));
        assertNull(creative.method_6112(class_1294.field_38092));
        // Bringing the value down to 200 raises the speed from 0.48 to 0.54 and narrows
        // method_17681 to 0.6.
        w.method_64397(WORLD, WORLD.method_48963().method_51847(), w.method_6032() - 200);
        Game.tick(2);
        assertEquals(0.54, speed(w), 1e-9);
        assertEquals(0.6f, w.method_17681(), 1e-6);
    }

    @Test
    void damageRulesHalveQuarterIgnoreFallsAndReflectWhileShielded() {
        class_3222 p = join("Hitter", 4000, -6.5);
        StormWardenEntity w = egg(p, 4000, 16); // first phase-2 roll: the shield
        Game.tick(1);
        // A plain attack takes only 0.5.
        p.attack(w);
        assertEquals(999.5f, w.method_6032());
        // field_6008 is cleared before each blow so that every one lands. Both maces take 1.5
        // each, 3 in all.
        for (class_1792 mace : new class_1792[]{class_1802.field_49814, ModItems.WIND_MACE}) {
            Game.hold(p, mace);
            w.field_6008 = 0;
            p.attack(w);
        }
        assertEquals(996.5f, w.method_6032());
        w.field_6008 = 0;
        // A shot of 8 takes 4.
        p.shoot(w, 8);
        assertEquals(992.5f, w.method_6032());
        // Down to 500 and lifted to y 71. After 15 ticks it is on the ground with 500 still, so
        // the fall did nothing.
        w.method_64397(WORLD, WORLD.method_48963().method_51847(), 492.5f);
        w.method_5814(w.method_23317(), 71, w.method_23321());
        Game.tick(15);
        assertTrue(w.method_24828());
        assertEquals(500, w.method_6032());
        // Tick 59 since the spawn, plus the earlier 1, makes 60 and brings the shield roll.
        Game.tick(44); // the first roll comes 60 ticks after the spawn
        assertEquals(class_1259.class_1260.field_5782, bar(p).method_5420());
        assertEquals("Storm Warden - SHIELDED", bar(p).method_5414().getString());
        // While shielded, the attack takes nothing, and Hitter receives 4.0 through the thorns
        // source.
        w.field_6008 = 0;
        p.attack(w);
        assertEquals(500, w.method_6032());
        assertTrue(HITS.contains("Hitter thorns 4.0"));
        // 100 ticks later the bar is back to its normal colour and title, and the warden holds the
        // Storm Blade.
        Game.tick(100);
        assertEquals(class_1259.class_1260.field_5780, bar(p).method_5420());
        assertEquals("Storm Warden", bar(p).method_5414().getString());
        assertTrue(w.method_6047().method_31574(ModItems.STORM_BLADE));
        // The warden dies from 1000 without leaving any item entity within 4 of its box.
        w.method_64397(WORLD, WORLD.method_48963().method_51847(), 1000);
        assertTrue(w.method_31481());
        assertTrue(WORLD.method_8390(class_1542.class, w.method_5829().method_1014(4), i -> true).isEmpty());
    }

    @Test
    void wardenDrawsItsBladeAndStepsBesideAFarTarget() {
        class_3222 p = join("Runner", 5000, 12.5);
        StormWardenEntity w = egg(p, 5000, 1);
        // The player stands at z 12.5, 8.5, 14.5 and 18.5 for one tick each. The blade shows only
        // at 8.5 and 14.5.
        double[] z = {12.5, 8.5, 14.5, 18.5};
        boolean[] held = {false, true, true, false};
        for (int i = 0; i < 4; i++) {
            p.method_5814(5000.5, 64, z[i]);
            Game.tick(1);
            assertEquals(held[i], !w.method_6047().method_7960(), "at " + z[i]);
        }
        // After one tick with the player at z 40, method_5858 between the two must lie in 4..16.
        p.method_5814(5000.5, 64, 40);
        Game.tick(1);
        assertTrue(w.method_5858(p) <= 16 && w.method_5858(p) >= 4, "" + w.method_5858(p));
    }

    @Test
    void meleeBreaksARaisedShieldThenShredsSlowsAndWeakens() {
        class_3222 p = join("Guard", 6000, -2.5);
        StormWardenEntity w = egg(p, 6000, 1);
        class_1799 armor = new class_1799(ModItems.SHADOW_CHESTPLATE);
        p.method_5673(class_1304.field_6174, armor);
        // A raised shield is disabled by the first blow, and the value stays 1000.
        class_1799 shield = Game.hold(p, class_1802.field_8255);
        p.use(class_1268.field_5808);
        Game.tick(1);
        assertFalse(p.method_6039());
        assertEquals(1000, p.method_6032());
        // 21 ticks later a 19.0 mob hit lands. It costs the chest armour 10 damage, and two
        // effects follow: field_5909 at amplifier 1 for 80 ticks and field_5911 at amplifier 1 for
        // 120 ticks.
        Game.tick(21);
        assertTrue(HITS.contains("Guard mob 19.0"));
        assertEquals(10, armor.method_7919());
        class_1293 slow = p.method_6112(class_1294.field_5909), weak = p.method_6112(class_1294.field_5911);
        assertArrayEquals(new int[]{1, 80, 1, 120}, new int[]{slow.method_5578(), slow.method_5584(), weak.method_5578(), weak.method_5584()});
        // The shield's cooldown still holds after 78 more ticks and is gone on the next tick.
        Game.tick(78);
        assertTrue(p.method_7357().method_7904(shield));
        Game.tick(1);
        assertFalse(p.method_7357().method_7904(shield));
    }

    @Test
    void clientRegistersRenderersAndTheWardenTextureShips() {
        // Builds the registered renderer and checks that its texture id points at a resource
        // present on the classpath.
        class_5617.class_5618 context = new class_5617.class_5618();
        StormWardenRenderer renderer = (StormWardenRenderer) EntityRendererRegistry.get(ModEntities.STORM_WARDEN).create(context);
        class_2960 texture = renderer.method_3885(renderer.method_55269());
        assertEquals("veltemex:textures/entity/storm_warden.png", texture.toString());
        assertNotNull(getClass().getResource("/assets/veltemex/" + texture.path()));
        assertInstanceOf(class_953.class, EntityRendererRegistry.get(ModEntities.GIANT_FIST).create(context));
    }

    private static class_3222 join(String name, double x, double z) {
        // Places the player at (x, z) and raises field_23716 before setting the value to 1000, so
        // the value can go that high.
        class_3222 p = Game.join(name, x, GemType.TIME);
        p.method_5814(x, class_1937.GROUND_Y, z);
        p.method_5996(class_5134.field_23716).method_6192(1000);
        p.method_6033(1000);
        return p;
    }

    private static StormWardenEntity egg(class_3222 p, int x, long seed) {
        Game.hold(p, ModItems.STORM_WARDEN_SPAWN_EGG);
        // Clicks the top face of (x,63,0), so the warden stands at (x+0.5,64,0.5). The reseed
        // comes after the spawn, so only later rolls follow the seed.
        p.useOnBlock(new class_2338(x, 63, 0), class_2350.field_11036);
        StormWardenEntity w = last();
        w.field_5974.method_43052(seed);
        return w;
    }

    private static StormWardenEntity last() {
        // The newest warden is the last one in the world's entity order. It throws if none exists.
        return (StormWardenEntity) WORLD.entities().stream().filter(StormWardenEntity.class::isInstance).reduce((a, b) -> b).orElseThrow();
    }

    private static class_1259 bar(class_3222 p) {
        // Reads the bar from the newest shown class_2629 packet sent to the player.
        return p.field_13987.sent.stream().filter(o -> o instanceof class_2629 b && b.shown())
                .map(o -> ((class_2629) o).bar()).reduce((a, b) -> b).orElseThrow();
    }

    private static double speed(StormWardenEntity w) {
        return w.method_5996(class_5134.field_23719).method_6194();
    }
}
