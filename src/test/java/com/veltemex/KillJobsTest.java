/*
 * These tests check what follows a player's death: the killer's Storm Blade level, the victim's
 * head and the re-roll item dropped at the body. die snapshots the world's entities before the
 * fatal blow, so only item entities that are new afterwards count as drops of that death. This
 * also filters out items left by earlier deaths in the shared world. kill and fall supply the two
 * kinds of blow, and the same victims are made to die again and again.
 */
package com.veltemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.veltemex.gem.GemType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** Issue 3: Storm Blade sharpness and the drops of a player killed by another player. */
class KillJobsTest {
    /**
     * The enchantment is resolved through the registries of the first entity in the world, so
     * Game's static start must already have put an entity there when this class loads.
     */
    private static final class_6880<class_1887> SHARPNESS = Game.world.entities().get(0).method_56673()
            .<class_1887>method_30530(class_7924.field_41265).method_46747(class_1893.field_9118);

    private static class_3222 player(String name, double x) {
        return Game.join(name, x, GemType.TIME);
    }

    /** Brings the victim to 1 health, runs the blow and returns the items the death dropped. */
    private static List<class_1542> die(class_3222 victim, Runnable blow) {
        // The snapshot must come before the blow, or the victim's own drops would be filtered out.
        Set<class_1297> before = new HashSet<>(Game.world.entities());
        // Clearing field_6008 and setting the value to 1 lets one blow of any size finish the
        // victim, which the next assertion confirms by reading 0.
        victim.field_6008 = 0;
        victim.method_6033(1);
        blow.run();
        assertEquals(0, victim.method_6032());
        return Game.world.entities().stream().filter(e -> e instanceof class_1542 && !before.contains(e))
                .map(class_1542.class::cast).toList();
    }

    private static List<class_1542> kill(class_3222 killer, class_3222 victim) {
        return die(victim, () -> killer.attack(victim));
    }

    private static List<class_1542> fall(class_3222 victim) {
        // A 5-point blow from the world's method_48827 source, with no killer passed to the call.
        return die(victim, () -> victim.method_64397(Game.world, Game.world.method_48963().method_48827(), 5));
    }

    private static List<String> heads(List<class_1542> drops) {
        // Keeps only the field_8575 stacks and reads the name that field_49617 holds on each of
        // them.
        return drops.stream().map(class_1542::method_6983).filter(s -> s.method_31574(class_1802.field_8575))
                .map(s -> s.method_57824(class_9334.field_49617)).toList();
    }

    private static long rerolls(List<class_1542> drops) {
        return drops.stream().filter(e -> e.method_6983().method_31574(ModItems.GEM_REROLL)).count();
    }

    private static int sharpness(class_1799 blade) {
        return class_1890.method_8225(SHARPNESS, blade);
    }

    @Test
    void playerKillWithTheStormBladeRaisesItsSharpness() {
        class_3222 killer = player("Blademaster", 100);
        class_1799 blade = Game.hold(killer, ModItems.STORM_BLADE);
        kill(killer, player("Duelist", 105));
        // A fresh blade starts below level 2, and one player kill brings it to 2 with one action
        // bar line.
        assertEquals(2, sharpness(blade));
        assertEquals(List.of("Storm Blade: Sharpness 2!"), Game.actionBar(killer));
    }

    @Test
    void sharpnessRisesOnlyForAnotherPlayerKilledWithTheBladeInTheMainHandUpTo10() {
        class_3222 killer = player("Swordsman", 200);
        class_3222 victim = player("Target", 205);
        class_1799 blade = Game.hold(killer, ModItems.STORM_BLADE);
        // Preset to 4, the blade reaches 5 after one kill.
        class_1890.method_57531(blade, levels -> levels.method_57547(SHARPNESS, 4));
        kill(killer, victim);
        assertEquals(5, sharpness(blade));

        // A kill of a non-player mob comes first, followed by a death from the killer's own
        // source. Neither may raise the level.
        class_1309 mob = class_1299.field_6046.method_5883(Game.world, class_3730.field_16465);
        Game.world.method_8649(mob);
        mob.method_6033(1);
        killer.attack(mob);
        assertTrue(mob.method_31481());
        die(killer, () -> killer.method_64397(Game.world, killer.method_48923().method_48802(killer), 5));
        killer.method_6033(20);
        // Holding the blade in the field_6171 slot while field_8102 fills the main hand must also
        // leave the level at 5.
        killer.method_5673(class_1304.field_6171, blade);
        Game.hold(killer, class_1802.field_8102);
        kill(killer, victim);
        assertEquals(5, sharpness(blade));

        killer.method_5673(class_1304.field_6171, class_1799.field_8037);
        killer.method_5673(class_1304.field_6173, blade);
        // Preset to 9, the first kill reaches 10 and the second leaves it there. Only the 5 and 10
        // lines are printed, so a kill at the cap sends no line.
        class_1890.method_57531(blade, levels -> levels.method_57547(SHARPNESS, 9));
        kill(killer, victim);
        kill(killer, victim);
        assertEquals(10, sharpness(blade));
        assertEquals(List.of("Storm Blade: Sharpness 5!", "Storm Blade: Sharpness 10!"), Game.actionBar(killer));
    }

    @Test
    void playerKillDropsTheVictimsHeadAboveWhereTheyDied() {
        class_3222 victim = player("Trophy", 310);
        victim.method_5814(310, 70, 4);
        List<class_1542> drops = kill(player("Headhunter", 300), victim);
        class_1542 head = drops.stream().filter(e -> e.method_6983().method_31574(class_1802.field_8575)).findFirst()
                .orElseThrow();
        assertEquals("Trophy", head.method_6983().method_57824(class_9334.field_49617));
        // The head lands at the victim's x and z, 0.5 above the y of 70.
        assertEquals(List.of(310.0, 70.5, 4.0), List.of(head.method_23317(), head.method_23318(), head.method_23321()));
    }

    @Test
    void onlyADeathByAnotherPlayerOrARememberedKillerDrops() {
        class_3222 killer = player("Ambusher", 400);
        class_3222 victim = player("Faller", 405);
        // A fall and a self-caused death drop nothing. After rememberKiller, the next fall drops
        // Faller's head, and the fall after that drops nothing again, so the memory serves one
        // death.
        assertEquals(List.of(), fall(victim));
        assertEquals(List.of(), die(victim,
                () -> victim.method_64397(Game.world, victim.method_48923().method_48802(victim), 5)));
        PlayerDrops.rememberKiller(victim, killer);
        assertEquals(List.of("Faller"), heads(fall(victim)));
        assertEquals(List.of(), fall(victim));
    }

    private static int killsUntilReroll(class_3222 killer, class_3222 victim) {
        // Repeats kills of one victim up to 40 times and returns the kill number that dropped
        // exactly one re-roll. With even odds per kill, 40 misses in a row would be about one
        // chance in 10^12.
        for (int kills = 1; kills <= 40; kills++) {
            if (rerolls(kill(killer, victim)) == 1) {
                return kills;
            }
        }
        return fail("no re-roll in 40 kills");
    }

    @Test
    void rerollDropsHalfTheTimeAndOncePer6000TicksForEachVictim() {
        class_3222 killer = player("Reaper", 500);
        class_3222 victim = null;
        boolean aFirstRollLost = false;
        // Each of the 20 fresh victims must drop a re-roll at some point, and the very next kill
        // must drop none. aFirstRollLost needs at least one victim whose first kill missed; with
        // even odds, all 20 first kills hitting is about one in a million.
        for (int i = 0; i < 20; i++) {
            victim = player("Prey" + i, 505 + i);
            aFirstRollLost |= killsUntilReroll(killer, victim) > 1;
            assertEquals(0, rerolls(kill(killer, victim)));
        }
        assertTrue(aFirstRollLost);
        // The last victim is killed 20 more times within 5999 ticks of its re-roll without a drop.
        // The 6000th tick reopens its chance.
        Game.tick(5999);
        for (int i = 0; i < 20; i++) {
            assertEquals(0, rerolls(kill(killer, victim)));
        }
        Game.tick(1);
        killsUntilReroll(killer, victim);
    }
}
