package com.veltemex.gem;

import com.veltemex.ModEntities;
import com.veltemex.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;

/**
 * A giant fist that animates itself onto a target. Two modes:
 *
 * - {@link Mode#PUNCH}  : spawns beside the owner, pulls back, then punches
 *   the target and knocks it away from the owner.
 * - {@link Mode#SMASH}  : spawns above the target and slams down onto it,
 *   launching it upward. Only the leader fist deals the damage.
 */
public class GiantFistEntity extends class_3857 {

    public enum Mode { PUNCH, SMASH }

    /** Damage of a landed punch. */
    public static final float PUNCH_DAMAGE = 7.0f;
    /** Damage of a landed smash (leader fist only). */
    public static final float SMASH_DAMAGE = 9.0f;

    /**
     * Only spawn sets these fields; a fist created any other way has none of them.
     */
    private class_3218 serverWorld;
    private class_1657 owner;
    private class_1309 target;

    private Mode mode = Mode.PUNCH;
    private int side; // -1 or +1: which side the fist starts on
    private boolean leader; // deals the smash's damage, push and particles
    private int ticks = 0;
    private double startX, startY, startZ;

    public GiantFistEntity(class_1299<? extends GiantFistEntity> type, class_1937 world) {
        super(type, world);
        // Turns off gravity for the fist, since every tick places it directly.
        method_5875(true);
    }

    public static void spawn(class_3218 serverWorld, class_1657 owner, class_1309 target,
                             Mode mode, int side, boolean leader) {
        GiantFistEntity fist = new GiantFistEntity(ModEntities.GIANT_FIST, serverWorld);
        fist.serverWorld = serverWorld;
        fist.owner = owner;
        fist.target = target;
        fist.mode = mode;
        fist.side = side;
        fist.leader = leader;

        if (mode == Mode.PUNCH) {
            // Right-of-facing vector from yaw; side picks left or right, 1.8 blocks out and 1.6 up
            // near head height.
            double yaw = Math.toRadians(owner.method_36454());
            double rightX = -Math.cos(yaw);
            double rightZ = -Math.sin(yaw);
            fist.startX = owner.method_23317() + rightX * side * 1.8;
            fist.startY = owner.method_23318() + 1.6;
            fist.startZ = owner.method_23321() + rightZ * side * 1.8;
        } else {
            fist.startX = target.method_23317() + side * 1.3;
            fist.startY = target.method_23318() + 5.0; // up high above the target
            fist.startZ = target.method_23321();
        }

        fist.method_5814(fist.startX, fist.startY, fist.startZ);
        serverWorld.method_8649(fist);
        serverWorld.method_65096(class_2398.field_11205,
                fist.startX, fist.startY, fist.startZ,
                15, 0.4, 0.4, 0.4, 0.2);
    }

    @Override
    protected class_1792 method_16942() {
        return ModItems.GIANT_FIST;
    }

    @Override
    public void method_5773() {
        // A fist without spawn data, such as one reloaded from a save or on the client, just waits
        // out 100 ticks and removes itself.
        if (serverWorld == null) {
            if (this.field_6012 > 100) {
                this.method_31472();
            }
            return;
        }

        ticks++;

        // Gives up after 2 seconds, or once the target or owner is gone.
        if (target == null || !target.method_5805() || owner == null || ticks > 40) {
            this.method_31472();
            return;
        }

        if (mode == Mode.PUNCH) {
            tickPunch();
        } else {
            tickSmash();
        }
    }

    private void tickPunch() {
        double tx = target.method_23317();
        double ty = target.method_23323(0.5);
        double tz = target.method_23321();

        // Punch timeline: ticks 1 to 6 pull back up to 0.8 blocks, 7 to 11 close in, tick 11 hits,
        // and it clings to the target until removed after tick 15.
        if (ticks <= 6) {
            // Pull back a touch to build the punch.
            double progress = ticks / 6.0;
            double backDist = progress * 0.8;
            double dx = startX - tx, dz = startZ - tz;
            // Floored at 0.001 so a fist starting right over the target does not divide by zero.
            double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
            this.method_5814(startX + dx / dist * backDist, startY + backDist * 0.3, startZ + dz / dist * backDist);
        } else if (ticks <= 11) {
            // Punch forward onto the target.
            double progress = (ticks - 6) / 5.0;
            this.method_5814(lerp(startX, tx, progress), lerp(startY, ty, progress), lerp(startZ, tz, progress));

            if (ticks == 11) {
                // Knockback points from owner to target, not from the fist, so both side fists
                // push the same way.
                double dx = tx - owner.method_23317();
                double dz = tz - owner.method_23321();
                double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
                // The second punch lands 8 ticks after the first, inside the hurt cooldown that
                // the first one started, so the cooldown is cleared for the punch to land.
                target.field_6008 = 0;
                target.method_64397(serverWorld, serverWorld.method_48963().method_48802(owner), PUNCH_DAMAGE);
                GemPowers.push(target, dx / len * 0.9, 0.25, dz / len * 0.9);
                serverWorld.method_65096(class_2398.field_11236, tx, ty, tz, 1, 0.0, 0.0, 0.0, 0.0);
                sound(class_3417.field_14999, 2.0f, 0.6f);
                sound(class_3417.field_14649, 2.0f, 0.8f);
            }
        } else {
            this.method_5814(tx, ty, tz);
            if (ticks > 15) {
                this.method_31472();
            }
        }
    }

    private void tickSmash() {
        // Read each tick, so the slam follows a target that moves or falls.
        double groundY = target.method_23318();

        // Smash timeline: rise 0.1 per tick for ticks 1 to 8, drop over 9 to 12, hit at 12,
        // removed after tick 16 while idling on 13 to 16.
        if (ticks <= 8) {
            // Hang above the target beside it, rising slightly.
            this.method_5814(target.method_23317() + side * 1.3, startY + ticks * 0.1, target.method_23321());
        } else if (ticks <= 12) {
            // Slam down onto the target, closing in from the side.
            double progress = (ticks - 8) / 4.0;
            // The side offset shrinks from 1.3 to 0 as progress goes 0 to 1, so paired fists meet
            // over the target.
            this.method_5814(target.method_23317() + side * 1.3 * (1 - progress),
                    lerp(startY + 0.8, groundY + 0.5, progress),
                    target.method_23321());

            // Only the leader deals damage, so a pair of fists hits once instead of twice.
            if (ticks == 12 && leader) {
                double impactX = target.method_23317(), impactZ = target.method_23321();
                target.method_64397(serverWorld, serverWorld.method_48963().method_48802(owner), SMASH_DAMAGE);
                // Purely vertical launch of 1.6, unlike the punch's push away from the owner.
                GemPowers.push(target, 0, 1.6, 0);
                serverWorld.method_65096(class_2398.field_11221, impactX, groundY, impactZ, 1, 0, 0, 0, 0);
                serverWorld.method_65096(class_2398.field_11204, impactX, groundY + 0.2, impactZ, 40, 2.5, 0.1, 2.5, 0.15);
                sound(class_3417.field_14670, 2.5f, 0.5f);
                sound(class_3417.field_14803, 2.0f, 0.8f);
            }
        } else if (ticks > 16) {
            this.method_31472();
        }
    }

    private void sound(class_3414 sound, float volume, float pitch) {
        serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                sound, class_3419.field_15248, volume, pitch);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }
}
