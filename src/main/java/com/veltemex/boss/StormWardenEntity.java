/*
 * Runs a boss mob whose server tick (method_5958) first updates the boss bar and the health
 * phases, then advances every timed ability, and only when no channelled move is running picks a
 * new one at random. Each ability has a start method that sets a counter or state field and a
 * matching tick method that counts it down, so the tick methods share these fields and run in a
 * fixed order every tick. Damage to players goes through hurtPlayer, which doubles it and then
 * shreds armor and applies slowness and weakness. Incoming damage passes through method_64397,
 * which scales it down and lets the shield refuse it.
 */
package com.veltemex.boss;

import com.veltemex.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2743;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;
import net.minecraft.class_8956;

/**
 * The Storm Warden: a teleporting wind boss. He slams and charges, tosses players into the air,
 * marks them for lightning strikes, pulses lightning rings, raises a shield that reflects damage,
 * and fires spreads of wind charges.
 *
 * Anti-kite: if the target gets far away, the Storm Warden teleports next to them.
 */
public class StormWardenEntity extends class_1588 {

    public static final double HEALTH = 1000.0;
    /**
     * Applied in method_64397 to all damage except the bypass tag, so a 20-point hit lands as 10.
     */
    public static final float DAMAGE_TAKEN_MULTIPLIER = 0.5f;
    /**
     * Stacks with DAMAGE_TAKEN_MULTIPLIER for direct mace hits: 20 becomes 10 here, then 5.
     */
    public static final float MACE_DAMAGE_MULTIPLIER = 0.5f;
    /**
     * Used only by hurtPlayer, so ability damage is doubled but plain melee from method_6121 is
     * not.
     */
    public static final float BOSS_DAMAGE_MULTIPLIER = 2.0f;

    /**
     * Compared against distance minus half the boss width in tickReach and tickTeleportStrike.
     */
    public static final double REACH = 5.0;
    /**
     * Base value for the same attribute that enrage later sets to ENRAGED_SPEED and shrink sets to
     * 0.54.
     */
    public static final double SPEED = 0.4;
    public static final double ENRAGED_SPEED = 0.48;
    /**
     * Health fraction at or below which phase 3 starts and the boss shrinks.
     */
    public static final float SHRINK_BELOW = 0.20f;
    /**
     * Shared by two uses: the boss's own shield lasts this many ticks, and a blocking player's
     * shield item is put on cooldown for the same number of ticks.
     */
    public static final int SHIELD_DISABLE_TICKS = 100;
    /**
     * Compared with the squared distance, so the threshold is 400.
     */
    public static final double TELEPORT_IF_FARTHER_THAN = 20.0;

    public static final int ARMOR_SHRED = 10;
    /**
     * Levels are converted to effect amplifier level-1 and seconds to ticks at 20 per second in
     * weakenPlayer.
     */
    public static final int SLOWNESS_LEVEL = 2, SLOWNESS_SECONDS = 4;
    public static final int WEAKNESS_LEVEL = 2, WEAKNESS_SECONDS = 6;
    /**
     * Feeds the size attribute at creation; shrink resets it to 1.0.
     */
    public static final double SIZE = 2.5;

    /**
     * The first darkness pulse comes after darknessTimer's initial 40 ticks, and later pulses come
     * every 160 ticks.
     */
    public static final int DARKNESS_EVERY_TICKS = 160;
    public static final int DARKNESS_LENGTH_TICKS = 100;
    /**
     * Cap on living mobs of the base class counted near the boss, checked in summonMinions.
     */
    public static final int MAX_MINIONS = 8;
    /**
     * A mark strikes MARK_WARNING_TICKS ticks after it is placed and stops following its victim
     * for the last MARK_LOCK_TICKS of them.
     */
    public static final int MARK_WARNING_TICKS = 40;
    public static final int MARK_LOCK_TICKS = 12;

    /**
     * Its color and name are swapped by startShield and restored by tickShield.
     */
    private final class_3213 bossBar = new class_3213(method_5476(),
            class_1259.class_1260.field_5780, class_1259.class_1261.field_5791);

    /**
     * Starts at 60, so the first random ability waits that many idle ticks.
     */
    private int abilityCooldown = 60;
    private boolean enraged = false;
    private boolean finalPhase = false;
    private int reachCooldown = 0;
    private int teleportCooldown = 0;
    private int teleportStrikeTicks = 0;
    /**
     * -1 means no slam; 0 or more counts ticks since the leap.
     */
    private int slamTicks = -1;
    private int shieldTicks = 0;
    private int eyeTicks = 0;
    private int chargeTicks = 0;
    /**
     * Unit horizontal direction fixed when the charge starts, so the charge does not steer.
     */
    private double chargeDirX, chargeDirZ;
    /**
     * UUIDs already hit during the current charge, cleared in startCharge so each player is hit at
     * most once per charge.
     */
    private final Set<UUID> chargeHit = new HashSet<>();
    private int ringTicks = 0;
    /**
     * Center of the storm ring, captured at start so the rings stay put.
     */
    private double ringX, ringY, ringZ;
    private int darknessTimer = 40;
    /**
     * In-memory only; a newly built instance applies its size again on its first tick.
     */
    private boolean sizeUpdated = false;
    /**
     * Pending lightning marks; tickMarks advances them and removes each one after it strikes.
     */
    private final List<StormMark> marks = new ArrayList<>();

    /**
     * One pending strike. The victim reference stays fixed while x, y, z follow the victim until
     * the lock window, and ticksLeft counts down to the strike.
     */
    private static final class StormMark {
        final class_1309 victim;
        double x, y, z;
        int ticksLeft = MARK_WARNING_TICKS;

        StormMark(class_1309 victim) {
            this.victim = victim;
        }
    }

    public StormWardenEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 500;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        // SIZE is applied by method_18382 on the first method_5773 call, not at construction.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, HEALTH)
                .method_26868(class_5134.field_23721, 19.0)
                .method_26868(class_5134.field_23719, SPEED)
                .method_26868(class_5134.field_23724, 20.0)
                .method_26868(class_5134.field_23725, 8.0)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_47760, SIZE);
    }

    @Override
    protected void method_5959() {
        // The first argument of each entry is the goal's priority; two entries share 8.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.2, true));
        this.field_6201.method_6277(7, new class_1394(this, 0.8));
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 16.0f));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<class_1657>(this, class_1657.class, true));
    }

    @Override
    protected void method_5958(class_3218 world) {
        super.method_5958(world);

        // Example: 400 of 1000 health gives 0.4, so the phase is 2; exactly 0.5 is also phase 2,
        // and 0.2 is phase 3.
        float healthPercent = this.method_6032() / this.method_6063();
        this.bossBar.method_5408(healthPercent);

        int phase = healthPercent > 0.5f ? 1 : (healthPercent > SHRINK_BELOW ? 2 : 3);
        // Uses phase >= 2 so that a drop straight from phase 1 into phase 3 still enrages, and
        // both enrage and shrink then run on the same tick.
        if (phase >= 2 && !enraged) enrage(world);
        if (phase == 3 && !finalPhase) {
            finalPhase = true;
            shrink(world);
            playSound(world, class_3417.field_14792, 3.0f, 0.7f);
            playSound(world, class_3417.field_14865, 3.0f, 0.6f);
        }

        // All tick methods run every tick, even while a channelled move is active, so marks,
        // shield, charge and ring keep advancing in parallel.
        updateSword(world);
        tickReach(world);
        tickTeleportStrike(world);
        tickSlam(world);
        tickMarks(world);
        tickShield(world);
        tickEye(world);
        tickCharge(world);
        tickRing(world);

        // Counts down on every tick regardless of busy state, so darkness keeps pulsing during
        // other moves.
        if (--darknessTimer <= 0) {
            darknessTimer = DARKNESS_EVERY_TICKS;
            playSound(world, class_3417.field_38068, 3.0f, 0.6f);
            for (class_1657 p : playersWithin(world, 32.0)) {
                p.method_37222(new class_1293(class_1294.field_38092, DARKNESS_LENGTH_TICKS, 0), this);
            }
        }

        // Slam, eye, charge and ring lock out the teleport and the ability roll, and their
        // cooldowns do not count down meanwhile; the shield does not lock them out.
        if (slamTicks >= 0 || eyeTicks > 0 || chargeTicks > 0 || ringTicks > 0) return;
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;

        // The decrement runs only while idle with a live target, and because the check
        // short-circuits, distance is checked only once the cooldown is used up; if stormStep
        // fails, the cooldown stays at or below zero and it retries on the next tick.
        if (--teleportCooldown <= 0 && this.method_5858(target) > TELEPORT_IF_FARTHER_THAN * TELEPORT_IF_FARTHER_THAN) {
            stormStep(world, target);
            return;
        }

        // Counts down while idle; any nonpositive value lets an ability fire.
        if (--abilityCooldown > 0) return;

        // Phase 1 rolls cases 0 to 6, phase 2 adds shield and ring, and phase 3 adds the eye
        // through the default case.
        int choices = phase == 1 ? 7 : phase == 2 ? 9 : 10;
        switch (this.field_5974.method_43048(choices)) {
            case 0 -> startSlam(target);
            case 1 -> windBarrage(world, target);
            case 2 -> stormMark(world, target, phase);
            // When the minion cap is full, summonMinions returns false and this case falls back to
            // a storm mark.
            case 3 -> { if (!summonMinions(world, phase == 1 ? 2 : 3)) stormMark(world, target, phase); }
            case 4 -> startCharge(world, target);
            case 5 -> tornadoToss(world);
            case 6 -> stormStep(world, target);
            case 7 -> startShield(world);
            case 8 -> startRing(world);
            default -> startEye(world);
        }
        abilityCooldown = phase == 1 ? 100 : 60;
    }

    /** Leap at the target and slam on landing (tickSlam). */
    private void startSlam(class_1309 target) {
        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        // Floor of 0.001 avoids dividing by zero when the target is directly below or above.
        double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
        // Horizontal speed grows with distance and is capped: 6 blocks gives 0.5, and 18 blocks or
        // more gives 1.2.
        double forward = Math.min(len / 12.0, 1.2);
        this.method_18800(dx / len * forward, 1.3, dz / len * forward);
        this.slamTicks = 0;
    }

    private void tickSlam(class_3218 world) {
        if (this.slamTicks < 0) return;
        this.slamTicks++;
        if (this.slamTicks == 1) playSound(world, class_3417.field_14550, 3.0f, 0.6f);
        world.method_65096(class_2398.field_11204, this.method_23317(),
                this.method_23318(), this.method_23321(), 3, 0.5, 0.2, 0.5, 0.02);

        // Waiting more than five ticks keeps the landing check from firing on the ground before
        // the leap; the 80-tick branch ends a slam that never lands.
        if (this.slamTicks > 5 && this.method_24828()) {
            this.slamTicks = -1;
            world.method_65096(class_2398.field_11236, this.method_23317(),
                    this.method_23318() + 0.5, this.method_23321(), 12, 3.0, 0.3, 3.0, 0.0);
            world.method_65096(class_2398.field_47494, this.method_23317(),
                    this.method_23318() + 0.5, this.method_23321(), 20, 4.0, 0.3, 4.0, 0.0);
            playSound(world, class_3417.field_14803, 2.0f, 0.7f);
            for (class_1657 p : playersWithin(world, 8.0)) {
                double dist = Math.sqrt(this.method_5858(p));
                // Linear falloff over 16 but applied only within 8: 16 at the center and 8 at the
                // edge, which hurtPlayer doubles to 32 and 16.
                float dmg = (float) (16.0 * (1.0 - dist / 16.0));
                hurtPlayer(world, p, this.method_48923().method_48812(this), dmg);
                push(p, p.method_23317() - this.method_23317(),
                        p.method_23321() - this.method_23321(), 1.6, 0.7);
            }
        } else if (this.slamTicks > 80) {
            this.slamTicks = -1;
        }
    }

    /** Five wind charges in a spread toward the target. */
    private void windBarrage(class_3218 world, class_1309 target) {
        double dx = target.method_23317() - this.method_23317();
        double dy = target.method_23323(0.5) - this.method_23323(0.7);
        double dz = target.method_23321() - this.method_23321();
        playSound(world, class_3417.field_47195, 2.0f, 0.8f);
        // Five charges: the horizontal aim vector is rotated by -20, -10, 0, 10 and 20 degrees
        // with a standard 2D rotation, and the vertical part dy is unchanged.
        for (int i = -2; i <= 2; i++) {
            double a = Math.toRadians(i * 10.0);
            double rx = dx * Math.cos(a) - dz * Math.sin(a);
            double rz = dx * Math.sin(a) + dz * Math.cos(a);
            class_8956 charge = class_1299.field_47243.method_5883(world, class_3730.field_16471);
            if (charge != null) {
                charge.method_7432(this);
                charge.method_5814(this.method_23317(),
                        this.method_23323(0.7), this.method_23321());
                charge.method_7485(rx, dy, rz, 1.6f, 0.0f);
                world.method_8649(charge);
            }
        }
    }

    /** Mark player(s): particle ring, lightning strike after a telegraph window. */
    private void stormMark(class_3218 world, class_1309 target, int phase) {
        List<class_1309> victims = new ArrayList<>();
        // In phase 1 only the current target is marked, whether or not it is a player; later,
        // every player within 24 is marked and the target is not added separately.
        if (phase == 1) {
            victims.add(target);
        } else {
            victims.addAll(playersWithin(world, 24.0));
        }
        // Existing marks are not checked, so a victim can carry several overlapping marks.
        for (class_1309 v : victims) marks.add(new StormMark(v));
        playSound(world, class_3417.field_14703, 2.0f, 1.8f);
    }

    private void tickMarks(class_3218 world) {
        marks.removeIf(m -> {
            // Decremented first, so a new mark shows 39 on its first tick and strikes on its 40th.
            m.ticksLeft--;
            // Follows the victim while ticksLeft is 39 down to 12; from 11 to 0 the position is
            // frozen so players can step out, and a dead victim also leaves the last position in
            // place.
            if (m.ticksLeft >= MARK_LOCK_TICKS && m.victim.method_5805()) {
                m.x = m.victim.method_23317();
                m.y = m.victim.method_23318();
                m.z = m.victim.method_23321();
            }
            boolean locked = m.ticksLeft < MARK_LOCK_TICKS;
            for (int i = 0; i < 16; i++) {
                // Sixteen points on a radius-2 circle, spun 0.2 radians per tick; the particle
                // type switches once the mark locks.
                double a = (i / 16.0) * Math.PI * 2 + m.ticksLeft * 0.2;
                world.method_65096(locked ? class_2398.field_11207 : class_2398.field_29644,
                        m.x + Math.cos(a) * 2.0, m.y + 0.1, m.z + Math.sin(a) * 2.0,
                        1, 0.0, 0.0, 0.0, 0.0);
            }
            // Returning false keeps the mark in the list; returning true after the strike removes
            // it.
            if (m.ticksLeft > 0) return false;

            class_1538 bolt = class_1299.field_6112.method_5883(world, class_3730.field_16461);
            if (bolt != null) {
                bolt.method_29498(true);
                bolt.method_5814(m.x, m.y, m.z);
                world.method_8649(bolt);
            }
            // The player search is centered on the boss with radius 64, so a player standing on a
            // mark farther than that from the boss is not hit.
            for (class_1657 p : playersWithin(world, 64.0)) {
                double dx = p.method_23317() - m.x;
                double dz = p.method_23321() - m.z;
                // 6.25 is 2.5 squared, so hits land within 2.5 blocks horizontally and 4 blocks
                // vertically of the mark; the 12 damage becomes 24 through hurtPlayer.
                if (dx * dx + dz * dz > 6.25 || Math.abs(p.method_23318() - m.y) > 4.0) continue;
                hurtPlayer(world, p, this.method_48923().method_48809(), 12.0f);
                p.method_5639(3.0f);
            }
            return true;
        });
    }

    private boolean summonMinions(class_3218 world, int count) {
        // Counts every living mob of the base class around the boss except itself, not only mobs
        // it summoned.
        int nearby = world.method_8390(class_1588.class,
                this.method_5829().method_1014(32.0),
                e -> e.method_5805() && e != this).size();
        if (nearby >= MAX_MINIONS) return false;
        playSound(world, class_3417.field_15193, 3.0f, 0.7f);
        playSound(world, class_3417.field_49049.comp_349(), 2.0f, 0.6f);
        // Example: with 6 already nearby and a request for 3, only 2 spawn.
        int toSpawn = Math.min(count, MAX_MINIONS - nearby);
        for (int i = 0; i < toSpawn; i++) {
            // Rolls 0 to 5 choose the first type, 6 and 7 the second, and 8 and 9 the third, about
            // 60/20/20.
            int roll = this.field_5974.method_43048(10);
            class_1299<? extends class_1308> type = roll < 6 ? class_1299.field_47244
                    : roll < 8 ? class_1299.field_6046 : class_1299.field_6137;
            class_1308 mob = type.method_5883(world, class_3730.field_16471);
            if (mob != null) {
                // Spaces the spawns evenly on a radius-3 circle around the boss, one block up.
                double a = i * (Math.PI * 2 / toSpawn);
                mob.method_5808(this.method_23317() + Math.cos(a) * 3.0,
                        this.method_23318() + 1.0, this.method_23321() + Math.sin(a) * 3.0, 0, 0);
                mob.method_5943(world, world.method_8404(mob.method_24515()), class_3730.field_16471, null);
                mob.method_5980(this.method_5968());
                world.method_8649(mob);
                world.method_65096(class_2398.field_47494, mob.method_23317(),
                        mob.method_23318() + 1.0, mob.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        // Returns true once past the cap check, even if every spawn attempt returned null.
        return true;
    }

    private void tickReach(class_3218 world) {
        if (this.reachCooldown > 0) {
            this.reachCooldown--;
            return;
        }
        class_1309 target = this.method_5968();
        // Runs beside the goal-based melee, so the large boss can hit from its edge; it is paused
        // during a slam or the eye.
        if (target == null || !target.method_5805() || slamTicks >= 0 || eyeTicks > 0) return;
        double dist = Math.sqrt(this.method_5858(target));
        // Example: a target 6 blocks away with a boss width of 3 gives 4.5, which is within REACH.
        double reachFromEdges = dist - this.method_17681() / 2.0f;
        if (reachFromEdges <= REACH && this.method_6057(target)) {
            this.method_6104(class_1268.field_5808);
            this.method_6121(world, target);
            // Twenty-tick cooldown, also set by tickTeleportStrike so the two paths do not
            // double-hit.
            this.reachCooldown = 20;
        }
    }

    private void stormStep(class_3218 world, class_1309 target) {
        double fromX = this.method_23317(), fromY = this.method_23318(), fromZ = this.method_23321();

        boolean moved = false;
        // Up to eight random spots 2 to 4 blocks from the target at its height; the first success
        // of method_6082 ends the loop.
        for (int attempt = 0; attempt < 8 && !moved; attempt++) {
            double a = this.field_5974.method_43058() * Math.PI * 2;
            double dist = 2.0 + this.field_5974.method_43058() * 2.0;
            moved = this.method_6082(target.method_23317() + Math.cos(a) * dist,
                    target.method_23318(), target.method_23321() + Math.sin(a) * dist, false);
        }
        // A failed teleport leaves both cooldowns untouched, so the anti-kite path tries again on
        // the next idle tick.
        if (!moved) return;

        // Plays the same burst at the departure point and the arrival point.
        for (double[] p : new double[][]{{fromX, fromY, fromZ},
                {this.method_23317(), this.method_23318(), this.method_23321()}}) {
            world.method_65096(class_2398.field_23190, p[0], p[1] + this.method_17682() / 2, p[2],
                    60, this.method_17681() / 2, this.method_17682() / 3, this.method_17681() / 2, 0.1);
            world.method_65096(class_2398.field_29644, p[0], p[1] + this.method_17682() / 2, p[2],
                    30, this.method_17681() / 2, this.method_17682() / 3, this.method_17681() / 2, 0.2);
            world.method_43128(null, p[0], p[1], p[2], class_3417.field_14879, class_3419.field_15251, 3.0f, 0.5f);
        }
        playSound(world, class_3417.field_14956, 2.0f, 0.8f);
        this.method_5942().method_6340();
        this.method_5951(target, 360.0f, 360.0f);
        // Arms a delayed swing eight ticks after arrival.
        this.teleportStrikeTicks = 8;
        // Set by both callers, so a random stormStep also delays the anti-kite teleport.
        this.teleportCooldown = 100;
    }

    private void tickTeleportStrike(class_3218 world) {
        if (teleportStrikeTicks <= 0) return;
        teleportStrikeTicks--;
        // Acts only on the tick the counter reaches zero; the swing animation and sound play even
        // when the target is out of reach.
        if (teleportStrikeTicks > 0) return;
        class_1309 target = this.method_5968();
        this.method_6104(class_1268.field_5808);
        playSound(world, class_3417.field_14706, 2.0f, 0.5f);
        if (target != null && target.method_5805()) {
            double dist = Math.sqrt(this.method_5858(target));
            // Reach is measured from the boss edge, as in tickReach.
            if (dist - this.method_17681() / 2.0f <= REACH) {
                this.method_6121(world, target);
                this.reachCooldown = 20;
            }
        }
    }

    /** Bull charge: 1 second dash, knockback + heavy hit. */
    private void startCharge(class_3218 world, class_1309 target) {
        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
        this.chargeDirX = dx / len;
        this.chargeDirZ = dz / len;
        // Twenty ticks of dashing; tickCharge keeps the horizontal velocity fixed while the
        // vertical velocity is kept.
        this.chargeTicks = 20;
        this.chargeHit.clear();
        playSound(world, class_3417.field_14733, 3.0f, 0.9f);
        playSound(world, class_3417.field_14956, 2.0f, 0.7f);
    }

    private void tickCharge(class_3218 world) {
        if (chargeTicks <= 0) return;
        chargeTicks--;
        // Overwrites the horizontal velocity every tick at 0.9 in the stored direction, so the
        // goal movement cannot steer it.
        this.method_18800(chargeDirX * 0.9, this.method_18798().field_1351, chargeDirZ * 0.9);
        world.method_65096(class_2398.field_29644, this.method_23317(), this.method_23318() + 0.3,
                this.method_23321(), 8, 0.8, 0.2, 0.8, 0.1);
        // Hit radius is half the boss width plus 1.5; add returns false for players already hit,
        // which skips them, and 14 damage becomes 28.
        for (class_1657 p : playersWithin(world, this.method_17681() / 2.0f + 1.5)) {
            if (!chargeHit.add(p.method_5667())) continue;
            hurtPlayer(world, p, this.method_48923().method_48812(this), 14.0f);
            push(p, chargeDirX, chargeDirZ, 1.8, 0.6);
        }
    }

    /** Tornado launch: throws nearby players straight up. */
    private void tornadoToss(class_3218 world) {
        playSound(world, class_3417.field_49049.comp_349(), 3.0f, 0.5f);
        for (class_1657 p : playersWithin(world, 10.0)) {
            world.method_65096(class_2398.field_47494, p.method_23317(), p.method_23318(),
                    p.method_23321(), 3, 0.5, 0.5, 0.5, 0.0);
            // Adds to the existing velocity rather than replacing it; syncVelocity sends the
            // change to server players.
            p.method_5762(0, 1.6, 0);
            syncVelocity(p);
        }
    }

    /** Storm Ring: stops him in place, then pulses lightning rings outward. */
    private void startRing(class_3218 world) {
        this.ringTicks = 50;
        this.ringX = this.method_23317();
        this.ringY = this.method_23318();
        this.ringZ = this.method_23321();
        // Only the horizontal velocity is cleared, so the boss can still fall.
        this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        playSound(world, class_3417.field_14891, 3.0f, 0.5f);
        playSound(world, class_3417.field_14908, 3.0f, 0.6f);
    }

    private void tickRing(class_3218 world) {
        if (ringTicks <= 0) return;
        // Read before the decrement, so elapsed runs 0 to 49 over the 50 ticks.
        int elapsed = 50 - ringTicks;
        ringTicks--;
        this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        // Three rings with radius 4, 8 and 12 strike at elapsed 10, 20 and 30, each warned by
        // particles during the 10 ticks before; one ring's strike tick can share a tick with the
        // next ring's warning. Ticks 31 to 49 only hold the boss still.
        for (int r = 0; r < 3; r++) {
            int strikeAt = 10 + r * 10;
            double radius = 4 + r * 4;
            if (elapsed >= strikeAt - 10 && elapsed < strikeAt) {
                for (int i = 0; i < 24; i++) {
                    double a = (i / 24.0) * Math.PI * 2;
                    world.method_65096(class_2398.field_11207, ringX + Math.cos(a) * radius,
                            ringY + 0.1, ringZ + Math.sin(a) * radius, 1, 0, 0, 0, 0);
                }
            } else if (elapsed == strikeAt) {
                for (int i = 0; i < 6; i++) {
                    // Adding r turns each ring's six bolts so they do not line up with the
                    // previous ring.
                    double a = (i / 6.0) * Math.PI * 2 + r;
                    class_1538 bolt = class_1299.field_6112.method_5883(world, class_3730.field_16461);
                    if (bolt != null) {
                        bolt.method_29498(true);
                        bolt.method_5814(ringX + Math.cos(a) * radius, ringY, ringZ + Math.sin(a) * radius);
                        world.method_8649(bolt);
                    }
                }
                for (class_1657 p : playersWithin(world, 32.0)) {
                    double dx = p.method_23317() - ringX;
                    double dz = p.method_23321() - ringZ;
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    // Hits only a band 1.5 on each side of the ring: the radius-8 ring hits
                    // players 6.5 to 9.5 from the center, within 4 vertically, for 24 after
                    // doubling.
                    if (Math.abs(dist - radius) > 1.5 || Math.abs(p.method_23318() - ringY) > 4.0) continue;
                    hurtPlayer(world, p, this.method_48923().method_48809(), 12.0f);
                }
            }
        }
    }

    private void enrage(class_3218 world) {
        enraged = true;
        playSound(world, class_3417.field_14733, 3.0f, 0.6f);
        world.method_65096(class_2398.field_38908, this.method_23317(), this.method_23323(0.5),
                this.method_23321(), 1, 0, 0, 0, 0);
        class_1324 speed = this.method_5996(class_5134.field_23719);
        // Sets the speed base outright, and shrink later overwrites it with 0.54.
        if (speed != null) speed.method_6192(ENRAGED_SPEED);
        // This call ignores the ability cooldown but still respects MAX_MINIONS.
        summonMinions(world, 3);
    }

    private void startShield(class_3218 world) {
        shieldTicks = SHIELD_DISABLE_TICKS;
        playSound(world, class_3417.field_14865, 1.5f, 1.5f);
        // Gives itself an effect lasting the whole shield.
        this.method_6092(new class_1293(class_1294.field_5912, shieldTicks, 0));
        bossBar.method_5416(class_1259.class_1260.field_5782);
        bossBar.method_5413(method_5476().method_27661()
                .method_10852(class_2561.method_43470(" - SHIELDED").method_27692(class_124.field_1054)));
    }

    private void tickShield(class_3218 world) {
        if (shieldTicks <= 0) return;
        shieldTicks--;
        // Particles are spread over an ellipsoid stretched 1.4 times vertically; acos(2u-1)
        // spreads them evenly over the surface instead of bunching them at the poles.
        double radius = this.method_17681() * 0.9 + 0.6;
        double cx = this.method_23317(), cy = this.method_23323(0.5), cz = this.method_23321();
        for (int i = 0; i < 24; i++) {
            double theta = this.field_5974.method_43058() * Math.PI * 2;
            double phi = Math.acos(this.field_5974.method_43058() * 2 - 1);
            double x = radius * Math.sin(phi) * Math.cos(theta);
            double y = radius * 1.4 * Math.cos(phi);
            double z = radius * Math.sin(phi) * Math.sin(theta);
            world.method_65096(i % 3 == 0 ? class_2398.field_11207 : class_2398.field_29644,
                    cx + x, cy + y, cz + z, 1, 0, 0, 0, 0);
        }
        // Restores the bar color and name on the tick the shield ends.
        if (shieldTicks == 0) {
            bossBar.method_5416(class_1259.class_1260.field_5780);
            bossBar.method_5413(method_5476());
            playSound(world, class_3417.field_19344, 2.0f, 1.2f);
        }
    }

    /** Wind Eye: 3 seconds of grounded pull vortex, then a closing-eye crash that shoves everyone out. */
    private void startEye(class_3218 world) {
        // Sixty ticks: 59 pull ticks and then the burst on the tick the counter reaches zero.
        this.eyeTicks = 60;
        playSound(world, class_3417.field_38831, 3.0f, 0.8f);
    }

    private void tickEye(class_3218 world) {
        if (eyeTicks <= 0) return;
        eyeTicks--;
        this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        world.method_65096(class_2398.field_11204, this.method_23317(),
                this.method_23323(0.5), this.method_23321(), 15, 6.0, 1.5, 6.0, 0.1);
        if (eyeTicks > 0) {
            for (class_1657 p : playersWithin(world, 16.0)) {
                double dx = this.method_23317() - p.method_23317();
                double dz = this.method_23321() - p.method_23321();
                double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
                // A small pull of 0.12 each tick toward the boss, added to the player's velocity
                // and sent by syncVelocity.
                p.method_5762(dx / len * 0.12, 0, dz / len * 0.12);
                syncVelocity(p);
            }
        } else {
            // Final burst: damage and outward shove.
            world.method_65096(class_2398.field_11221, this.method_23317(),
                    this.method_23323(0.5), this.method_23321(), 2, 1.0, 1.0, 1.0, 0.0);
            playSound(world, class_3417.field_14803, 3.0f, 0.5f);
            // Burst within 7 blocks: 18 damage, 36 after doubling, then a push of 2.5 outward and
            // 0.9 up.
            for (class_1657 p : playersWithin(world, 7.0)) {
                hurtPlayer(world, p, this.method_48923().method_48812(this), 18.0f);
                push(p, p.method_23317() - this.method_23317(),
                        p.method_23321() - this.method_23321(), 2.5, 0.9);
            }
        }
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // The order matters: this tag passes the full amount with no multiplier and ignores the
        // shield, the next tag is refused outright, and only then do the shield and the scaling
        // apply.
        if (source.method_48789(class_8103.field_42242)) return super.method_64397(world, source, amount);
        if (source.method_48789(class_8103.field_42250)) return false;
        if (shieldTicks > 0) {
            // While shielded, any living attacker other than the boss takes 4 damage back, and the
            // incoming hit is refused.
            if (source.method_5529() instanceof class_1309 attacker && attacker != this) {
                attacker.method_64397(world, this.method_48923().method_48818(this), 4.0f);
                world.method_65096(class_2398.field_29644, attacker.method_23317(),
                        attacker.method_23323(0.5), attacker.method_23321(), 15, 0.3, 0.5, 0.3, 0.1);
            }
            playSound(world, class_3417.field_14833, 1.0f, 0.6f);
            return false;
        }
        // Only when the player is both the attacker and the direct source, so damage from
        // projectiles the player fired skips the mace check.
        if (source.method_5529() instanceof class_1657 player && source.method_5526() == player) {
            class_1799 weapon = player.method_6047();
            if (weapon.method_31574(class_1802.field_49814) || weapon.method_31574(ModItems.WIND_MACE)) {
                amount *= MACE_DAMAGE_MULTIPLIER;
            }
        }
        return super.method_64397(world, source, amount * DAMAGE_TAKEN_MULTIPLIER);
    }

    private void shrink(class_3218 world) {
        class_1324 size = this.method_5996(class_5134.field_47760);
        // Resets the size and speed, then method_18382 makes the new size take effect.
        if (size != null) size.method_6192(1.0);
        class_1324 speed = this.method_5996(class_5134.field_23719);
        if (speed != null) speed.method_6192(0.54);
        this.method_18382();
        world.method_65096(class_2398.field_11221, this.method_23317(), this.method_23323(0.5),
                this.method_23321(), 1, 0, 0, 0, 0);
        world.method_65096(class_2398.field_23190, this.method_23317(), this.method_23323(0.5),
                this.method_23321(), 80, 1.0, 1.5, 1.0, 0.2);
        playSound(world, class_3417.field_19344, 3.0f, 0.5f);
    }

    private void updateSword(class_3218 world) {
        class_1309 target = this.method_5968();
        boolean holding = !this.method_6047().method_7960();
        double distSq = (target != null && target.method_5805())
                ? this.method_5858(target) : Double.MAX_VALUE;
        // Draws the blade within 10 blocks (100 squared) and drops it beyond 16 (256); the gap
        // between them stops it from switching every tick near one limit, and having no target
        // counts as infinitely far.
        if (!holding && distSq < 100.0) {
            this.method_5673(class_1304.field_6173, new class_1799(ModItems.STORM_BLADE));
            playSound(world, class_3417.field_14706, 2.0f, 0.4f);
            playSound(world, class_3417.field_14785, 1.0f, 1.6f);
        } else if (holding && distSq > 256.0) {
            this.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        // The main hand is emptied before the superclass handles the death.
        this.method_5673(class_1304.field_6173, class_1799.field_8037);
        super.method_6078(source);
    }

    @Override
    protected class_3414 method_5994() { return class_3417.field_38062; }
    @Override
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_14959; }
    @Override
    protected class_3414 method_6002() { return class_3417.field_15136; }
    @Override
    protected float method_6107() { return 2.0f; }
    /**
     * Random pitch from 0.6 to 0.8.
     */
    public float method_6017() { return 0.6f + this.field_5974.method_43057() * 0.2f; }
    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        this.method_5783(class_3417.field_14929, 1.2f, 0.6f);
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // Forwards the player to the boss bar, and the paired hook below calls method_14089 for
        // the same player.
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    public void method_5773() {
        if (!sizeUpdated) {
            sizeUpdated = true;
            // Applies the SIZE attribute once, before the first superclass tick.
            this.method_18382();
        }
        super.method_5773();
    }
    @Override
    public boolean method_6094() { return true; }
    @Override
    public boolean method_5974(double distanceSquared) { return false; }
    @Override
    public boolean method_6121(class_3218 world, class_1297 target) {
        playSound(world, class_3417.field_14706, 2.0f, 0.6f);
        // Reads the blocking state before the attack resolves, because the attack can change it.
        boolean wasBlocking = target instanceof class_1657 blocker && blocker.method_6039();
        boolean hit = super.method_6121(world, target);
        // Runs whether or not the hit landed: the shield item goes on cooldown for
        // SHIELD_DISABLE_TICKS and method_6021 is called on the player.
        if (wasBlocking && target instanceof class_1657 blocker) {
            class_1799 shield = blocker.method_6030();
            blocker.method_7357().method_62835(shield, SHIELD_DISABLE_TICKS);
            blocker.method_6021();
            playSound(world, class_3417.field_14833, 1.2f, 1.6f);
            world.method_65096(class_2398.field_11205, blocker.method_23317(),
                    blocker.method_23323(0.6), blocker.method_23321(), 15, 0.3, 0.3, 0.3, 0.2);
        }
        // Armor shred and the effects follow only a hit that landed, and this melee damage is not
        // doubled.
        if (hit) {
            playSound(world, class_3417.field_14840, 2.0f, 0.5f);
            playSound(world, class_3417.field_14956, 1.5f, 1.2f);
            if (target instanceof class_1657 player) {
                shredArmor(player);
                weakenPlayer(player);
            }
        }
        return hit;
    }

    private void hurtPlayer(class_3218 world, class_1657 player, class_1282 source, float amount) {
        // Example: a 12-damage strike is sent as 24; armor and effects are applied only if the
        // damage call returns true.
        if (player.method_64397(world, source, amount * BOSS_DAMAGE_MULTIPLIER)) {
            shredArmor(player);
            weakenPlayer(player);
        }
    }

    private void weakenPlayer(class_1657 player) {
        // Level 2 becomes amplifier 1, and 4 seconds becomes 80 ticks.
        player.method_37222(new class_1293(class_1294.field_5909, SLOWNESS_SECONDS * 20, SLOWNESS_LEVEL - 1), this);
        player.method_37222(new class_1293(class_1294.field_5911, WEAKNESS_SECONDS * 20, WEAKNESS_LEVEL - 1), this);
    }

    private static void shredArmor(class_1657 player) {
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174,
                class_1304.field_6172, class_1304.field_6166}) {
            class_1799 armor = player.method_6118(slot);
            // Empty slots and items that cannot take damage are skipped, and every other item in
            // the four slots loses ARMOR_SHRED durability.
            if (!armor.method_7960() && armor.method_7963()) {
                armor.method_7970(ARMOR_SHRED, player, slot);
            }
        }
    }

    private List<class_1657> playersWithin(class_3218 world, double radius) {
        // The box query is narrowed to a true sphere by comparing the squared distance, and the
        // result also excludes players that fail the method_7325 or method_68878 checks.
        return world.method_8390(class_1657.class,
                this.method_5829().method_1014(radius),
                p -> p.method_5805() && !p.method_7325() && !p.method_68878()
                        && this.method_5858(p) <= radius * radius);
    }

    private static void push(class_1657 player, double dx, double dz, double strength, double up) {
        // Normalizes the horizontal direction so that strength sets the speed; a player exactly at
        // the center gets only the upward part.
        double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
        player.method_5762(dx / len * strength, up, dz / len * strength);
        syncVelocity(player);
    }

    private static void syncVelocity(class_1657 player) {
        // Velocity changes made on the server are sent as a packet only to class_3222 players.
        if (player instanceof class_3222 sp) {
            sp.field_13987.method_14364(new class_2743(sp));
        }
    }

    private void playSound(class_3218 world, class_3414 sound, float volume, float pitch) {
        // Plays at the boss's position, with null as the first argument.
        world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                sound, class_3419.field_15251, volume, pitch);
    }
}
