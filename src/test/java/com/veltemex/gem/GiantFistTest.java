/*
 * Spawns GiantFistEntity directly through its spawn method, as the Titan combo does, and checks
 * when and how hard the fists strike and when they remove themselves. Each call passes an owner, a
 * target, a Mode, a side of 1 or -1 and a flag; fists finds the fists in a box 20 around a given
 * x, so the tests at 7000 and 8000 don't see each other's.
 */
package com.veltemex.gem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.Game;
import com.veltemex.ModEntities;
import com.veltemex.gem.GiantFistEntity.Mode;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;

/** Issue 5: Giant Fists spawned as the Titan combo spawns them. */
class GiantFistTest {
    private static final class_3218 WORLD = Game.world;

    @Test
    void fistsPunchTwiceAndSmashOnceThenRemoveThemselves() {
        class_3222 owner = Game.join("Titan", 7000, GemType.TIME);
        class_1588 target = mob(7000, 3);
        // With 100 health, each blow shows as a plain subtraction.
        target.method_5996(class_5134.field_23716).method_6192(100);
        target.method_6033(100);
        GiantFistEntity.spawn(WORLD, owner, target, Mode.PUNCH, 1, false);
        GiantFistEntity first = fists(7000).get(0);
        Game.tick(8);
        GiantFistEntity.spawn(WORLD, owner, target, Mode.PUNCH, -1, false);
        // A PUNCH strikes 11 ticks after spawning for 7: the first lands here, at the target's x,
        // half-height y and z, and the second, spawned at tick 8, lands at tick 19.
        Game.tick(3);
        assertEquals(93, target.method_6032());
        assertArrayEquals(new double[]{target.method_23317(), target.method_23323(0.5), target.method_23321()},
                new double[]{first.method_23317(), first.method_23318(), first.method_23321()});
        Game.tick(7);
        // Two SMASH fists are spawned together, yet the target loses 9 only once in the next 13
        // ticks and is lifted off the ground; four ticks later every fist is gone.
        GiantFistEntity.spawn(WORLD, owner, target, Mode.SMASH, 1, true);
        GiantFistEntity.spawn(WORLD, owner, target, Mode.SMASH, -1, false);
        Game.tick(1);
        assertEquals(86, target.method_6032());
        Game.tick(12);
        assertEquals(77, target.method_6032());
        assertTrue(target.method_23318() > class_1937.GROUND_Y);
        Game.tick(4);
        assertEquals(List.of(), fists(7000));
    }

    @Test
    void fistsWithoutTargetOwnerOrSpawnDataRemoveThemselves() {
        class_3222 owner = Game.join("Gone", 8000, GemType.TIME);
        class_1588 target = mob(8000, 3);
        GiantFistEntity.spawn(WORLD, owner, target, Mode.PUNCH, 1, false);
        GiantFistEntity.spawn(WORLD, null, mob(8000, -3), Mode.SMASH, 1, true);
        // Removing the target makes both fists remove themselves within one tick, the one with a
        // null owner included.
        target.method_31472();
        Game.tick(1);
        assertEquals(List.of(), fists(8000));
        // A fist made without spawn lasts 100 ticks and is removed on the 101st.
        GiantFistEntity bare = ModEntities.GIANT_FIST.method_5883(WORLD, class_3730.field_16471);
        WORLD.method_8649(bare);
        Game.tick(100);
        assertFalse(bare.method_31481());
        Game.tick(1);
        assertTrue(bare.method_31481());
    }

    private static class_1588 mob(double x, double z) {
        class_1588 mob = class_1299.field_6046.method_5883(WORLD, class_3730.field_16471);
        mob.method_5814(x, class_1937.GROUND_Y, z);
        WORLD.method_8649(mob);
        return mob;
    }

    /**
     * The box spans y 0 to 300 and z -20 to 20.
     */
    private static List<GiantFistEntity> fists(double x) {
        return WORLD.method_8390(GiantFistEntity.class, new class_238(x - 20, 0, -20, x + 20, 300, 20), f -> true);
    }
}
