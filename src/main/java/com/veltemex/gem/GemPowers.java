/*
 * Runs the gem powers on the server. Key presses arrive as network payloads and go to usePower,
 * which checks the held gem and the per-slot cooldown before it calls one power method for each
 * gem. Melee attacks (onAttack) and damage that lands (AFTER_DAMAGE into onWeaponHit) feed
 * per-player combo counters that set off larger effects. Per-player progress lives in a State kept
 * in STATES under the player's UUID, while stuns and delayed actions live in STUNS and TASKS. The
 * end-of-tick handler runs due tasks, ends stuns, moves pounds and dashes, records rewind history
 * and once a second enforces the gem item. init must run once before use, and the server field
 * stays null until the first tick.
 */
package com.veltemex.gem;

import com.veltemex.ModItems;
import com.veltemex.PlayerDrops;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_3730;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

/** Handles every power, cooldown and passive, and keeps the gem items in place after death. */
public final class GemPowers {
    /**
     * All durations below are in server ticks and are compared with the server tick counter, at 20
     * ticks per second: 1200 ticks is the 60 s power cooldown and 200 ticks is 10 s.
     */
    public static final int POWER_COOLDOWN_TICKS = 1200; // 1 minute
    /**
     * titanCombo needs this many hits in a row on the same target, and a landed hit on the holder
     * resets the count.
     */
    public static final int COMBO_HITS = 5;
    public static final int COMBO_COOLDOWN_TICKS = 200; // 10 seconds
    public static final int CRIT_HITS = 5; // Berserker stun combo
    public static final int STUN_TICKS = 60; // 3 seconds
    public static final int WEAPON_COMBO_HITS = 5; // combo for the other four gems
    public static final int SMASH_HITS = 3; // Executioner: falling mace hits
    public static final int EXECUTE_WINDOW_TICKS = 200; // Executioner one-shot lasts 10s
    public static final int SHADOW_GUARD_TICKS = 40; // 2 seconds of nothing hitting you
    public static final int SHADOW_GUARD_COOLDOWN_TICKS = 600; // 30 seconds
    /**
     * recordHistory keeps REWIND_TICKS + 1 entries, so once the buffer is full its oldest entry is
     * exactly 60 ticks old.
     */
    public static final int REWIND_TICKS = 60; // Time gem: 3 seconds back
    /**
     * The check in revenge is inclusive: a hit taken exactly 100 ticks earlier can still be sent
     * back.
     */
    public static final int REVENGE_WINDOW_TICKS = 100; // Mirror: 5 seconds

    /**
     * stun adds modifiers under these ids and tickStuns removes them by the same ids, so both
     * sides must keep using these exact values or a stunned mob would stay slowed.
     */
    private static final class_2960 STUN_SPEED_ID = class_2960.method_60655("veltemex", "stun_speed");
    private static final class_2960 STUN_JUMP_ID = class_2960.method_60655("veltemex", "stun_jump");
    private static final class_2960 LIFE_HEARTS_ID = class_2960.method_60655("veltemex", "life_gem_hearts");
    /**
     * One shared generator serves both the first-join gem roll and rerollGem.
     */
    private static final Random RANDOM = new Random();

    /**
     * State objects are created lazily by state() and dropped on disconnect or reroll, so a
     * returning player starts with fresh cooldowns and counters.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();
    /**
     * Keyed by the target's UUID, so stunning a mob that is already stunned replaces its entry and
     * pushes the end time out to a new 3 seconds.
     */
    private static final Map<UUID, Stun> STUNS = new HashMap<>();
    /**
     * Delayed actions added by later(); only tick() takes them out and runs them.
     */
    private static final List<Task> TASKS = new ArrayList<>();
    /**
     * Set on every tick; until the first tick it is null, which is why the damage handlers and
     * worldOf check it.
     */
    private static MinecraftServer server;
    /**
     * True only while bonusDamage is dealing damage. The AFTER_DAMAGE handler then skips
     * onWeaponHit, so an extra hit is not counted as a weapon hit and cannot start another bonus
     * hit from inside itself.
     */
    private static boolean bonusDamageRunning = false;

    private GemPowers() {
    }

    /**
     * Never returns null: a missing entry is created on first use.
     */
    private static State state(class_1657 player) {
        return STATES.computeIfAbsent(player.method_5667(), id -> new State());
    }

    /**
     * GemData is initialised first because the join and tick handlers read it. The payload types
     * are registered before their receivers.
     */
    public static void init() {
        GemData.init();

        PayloadTypeRegistry.playC2S().register(GemPayloads.MainPower.ID, GemPayloads.MainPower.CODEC);
        PayloadTypeRegistry.playC2S().register(GemPayloads.SecondPower.ID, GemPayloads.SecondPower.CODEC);
        // Slot 0 is the main power (G) and slot 1 the second power (H); both run through the same
        // usePower path.
        ServerPlayNetworking.registerGlobalReceiver(GemPayloads.MainPower.ID, (payload, context) -> usePower(context.server(), context.player(), 0));
        ServerPlayNetworking.registerGlobalReceiver(GemPayloads.SecondPower.ID, (payload, context) -> usePower(context.server(), context.player(), 1));

        // First time a player joins: random gem and the matching item.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // Runs only when GemData holds no gem for the player, so a returning player keeps the
            // gem saved earlier.
            if (GemData.get(player) == null) {
                // Each GemType is picked with equal chance.
                GemType gem = GemType.values()[RANDOM.nextInt(GemType.values().length)];
                GemData.set(player, gem);
                giveGemItem(player, gem);
                announce(player, gem, "You got the ");
            }
        });
        // Only the in-memory State is dropped here; the gem saved in GemData stays.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                STATES.remove(handler.field_14140.method_5667()));

        // On death, clear the gem items.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // The handler always returns true, so it never stops a death. It only strips gem items
            // from the inventory and the field_7512 stack first.
            if (entity instanceof class_3222 player) {
                removeAllGems(player);
            }
            return true;
        });

        // After respawn, give the gem item back.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The gem item was stripped at death, so keepGemItem finds none and gives a fresh one.
            GemType gem = GemData.get(newPlayer);
            if (gem != null) {
                keepGemItem(newPlayer, gem);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(GemPowers::tick);

        // Melee hits feed the on-hit gem effects.
        AttackEntityCallback.EVENT.register(GemPowers::onAttack);

        // Ground pound and Shadow guard cancel some incoming damage while active.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player) {
                GemType gem = GemData.get(player);
                // Returning false cancels the damage. During a ground pound, damage with the
                // class_8103.field_42250 tag is ignored.
                if (source.method_48789(class_8103.field_42250) && state(player).pounding) {
                    return false;
                }
                // The Shadow guard only cancels damage whose source has an attacking entity.
                // Damage from a source without one still goes through.
                if (gem == GemType.SHADOW && server != null && server.method_3780() < state(player).guardUntil && source.method_5529() != null) {
                    return false;
                }
                // Taking real damage breaks every combo streak.
                state(player).comboCount = 0;
                state(player).critCount = 0;
                state(player).weaponHits = 0;
                state(player).smashCount = 0;
            }
            return true;
        });

        // After a hit actually lands, weapon combos count real hits.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damageTaken, blocked) -> {
            // Mirror bookkeeping runs before the bonus-hit check below, so damage dealt through
            // bonusDamage is also recorded as the last hit. Self-harm and zero-damage hits are
            // ignored.
            if (entity instanceof class_3222 victim
                    && source.method_5529() instanceof class_1309 hurter && hurter != victim
                    && server != null && damageTaken > 0) {
                State vs = state(victim);
                vs.lastHurtBy = hurter; // Mirror: remember who just hit you
                vs.lastHurtAmount = damageTaken;
                vs.lastHurtAt = server.method_3780();
            }
            // Extra damage from bonusDamage, blocked hits and hits that did no damage never count
            // toward weapon combos.
            if (bonusDamageRunning || blocked || damageTaken <= 0) {
                return;
            }
            // Only hits where a player is the attacker and the target is someone else feed the
            // combo logic.
            if (source.method_5529() instanceof class_3222 player && entity != player) {
                onWeaponHit(player, entity, source, damageTaken);
            }
        });
    }

    private static void tick(MinecraftServer currentServer) {
        server = currentServer;
        int now = currentServer.method_3780();

        // Delayed strikes come due.
        List<Task> due = new ArrayList<>();
        // Due tasks are first moved out of TASKS and only run afterwards. A running task may call
        // later(), and adding to TASKS while removeIf walks it would break the loop.
        TASKS.removeIf(task -> {
            if (task.runAt() <= now) {
                due.add(task);
                return true;
            }
            return false;
        });
        due.forEach(task -> task.action().run());
        // Stuns are ended before the per-player loop, so a stun whose time is up loses its
        // modifiers on this same tick.
        tickStuns(now);

        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                // ShadowArmor, pound, dash and history updates run for every player, even one with
                // no gem, because they only act on state that was set earlier.
                ShadowArmor.tick(world, player, now);
                State st = state(player);
                tickPound(world, player, st);
                tickDash(world, player, st);
                recordHistory(world, player, st);
                GemType gem = GemData.get(player);
                if (gem == null) {
                    continue;
                }
                if (gem == GemType.SHADOW) {
                    tickShadowGuard(world, player, st, now);
                }
                // Once a second (every 20 ticks) the player's gem item is enforced, which also
                // returns a gem lost by any means other than death.
                if (now % 20 == 0) {
                    removeOldPassives(player);
                    keepGemItem(player, gem);
                }
            }
        }
    }

    private static void removeOldPassives(class_3222 player) {
        // Removes any max-health modifier with the LIFE_HEARTS_ID id. Removing an id that is not
        // present leaves the attribute as it is.
        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth != null) {
            maxHealth.method_6200(LIFE_HEARTS_ID);
        }
    }

    /** Shadow: pressing sneak gives the 2-second untouchable guard on a 30s cooldown. */
    private static void tickShadowGuard(class_3218 world, class_3222 player, State st, int now) {
        // Only a press, sneaking now but not on the last tick, can start the guard, so holding
        // sneak does not re-trigger it. For example, a press at tick 1000 makes the player
        // untouchable until 1040 and ready again at 1600.
        boolean sneaking = player.method_5715();
        if (sneaking && !st.wasSneaking && now >= st.guardReadyAt) {
            st.guardUntil = now + SHADOW_GUARD_TICKS;
            st.guardReadyAt = now + SHADOW_GUARD_COOLDOWN_TICKS;
            world.method_65096(class_2398.field_11233, player.method_23317(), player.method_23318() + 1, player.method_23321(), 30, 0.4, 0.8, 0.4, 0.02);
            sound(world, player, class_3417.field_14941, 1f, 1.4f);
            player.method_7353(class_2561.method_43470("Untouchable for 2 seconds!").method_27695(class_124.field_1064, class_124.field_1067), true);
        }
        // Updated on every tick, even during cooldown, so a press that is still held when the
        // cooldown ends must be released and pressed again.
        st.wasSneaking = sneaking;
        // Particles show every 4 ticks for as long as the guard lasts.
        if (now < st.guardUntil && now % 4 == 0) {
            world.method_65096(class_2398.field_23190, player.method_23317(), player.method_23318() + 1, player.method_23321(), 6, 0.4, 0.8, 0.4, 0.02);
        }
    }

    /** Time gem: keep a few seconds of past positions to rewind to, in the player's world. */
    private static void recordHistory(class_3218 world, class_3222 player, State st) {
        // Positions from another world are dropped, so a rewind after a dimension change never
        // lands at old coordinates in the new world.
        if (st.historyWorld != world) {
            // The buffer is cleared when the player's world changes and again after a rewind, so
            // history can briefly hold fewer than 61 entries and the rewind then goes back less
            // than 3 seconds.
            st.history.clear();
            st.historyWorld = world;
        }
        // Each entry is {x, y, z, yaw, pitch}, which is the order rewind reads it back in.
        st.history.addLast(new double[]{player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455()});
        // With REWIND_TICKS 60 the buffer holds at most 61 entries, and removing from the front
        // keeps the newest ones.
        while (st.history.size() > REWIND_TICKS + 1) {
            st.history.removeFirst();
        }
    }

    private static void effect(class_1309 entity, class_6880<class_1291> type, int ticks, int amplifier) {
        // Wraps the effect constructor with its three trailing boolean flags fixed to true, false,
        // true.
        entity.method_6092(new class_1293(type, ticks, amplifier, true, false, true));
    }

    // --- The gem item: makes sure every player always has exactly one ---

    /** Keep one of this gem item (wherever it is); delete any extras or other gems. */
    private static void keepGemItem(class_3222 player, GemType gem) {
        // gem.item() is the one item this gem may exist as; every other gem item gets deleted.
        class_1792 mine = gem.item();
        // The stack on player.field_7512 is checked before the inventory, so a copy there counts
        // as the kept one and every inventory copy is then deleted.
        boolean found = !player.field_7512.method_34255().method_7960()
                && player.field_7512.method_34255().method_31574(mine);
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (isGem(stack)) {
                // The first matching copy is kept and later copies are cleared. For example, two
                // own gems plus one other gem leave only the first own gem.
                if (stack.method_31574(mine) && !found) {
                    found = true;
                } else {
                    player.method_31548().method_5447(i, class_1799.field_8037);
                }
            }
        }
        // A fresh gem is given only when no copy survived.
        if (!found) {
            giveGemItem(player, gem);
        }
    }

    private static void removeAllGems(class_3222 player) {
        // Clears every inventory slot holding any gem type, then the field_7512 stack as well.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (isGem(player.method_31548().method_5438(i))) {
                player.method_31548().method_5447(i, class_1799.field_8037);
            }
        }
        if (isGem(player.field_7512.method_34255())) {
            player.field_7512.method_34254(class_1799.field_8037);
        }
    }

    private static boolean isGem(class_1799 stack) {
        // Any stack matching the item of any GemType counts as a gem, whatever this player's own
        // gem is.
        for (GemType type : GemType.values()) {
            if (stack.method_31574(type.item())) {
                return true;
            }
        }
        return false;
    }

    private static void giveGemItem(class_3222 player, GemType gem) {
        // Adds a new single-item stack of the gem; the call's result is not checked.
        player.method_7270(new class_1799(gem.item()));
    }

    /** Gives the player a different random gem. */
    public static GemType rerollGem(class_3222 player) {
        GemType old = GemData.get(player);
        GemType gem;
        // Draws until the result differs from the current gem; when the player has no gem yet, the
        // first draw is accepted.
        do {
            gem = GemType.values()[RANDOM.nextInt(GemType.values().length)];
        } while (gem == old);
        GemData.set(player, gem);
        // Dropping the State clears cooldowns and combo counters, so nothing from the old gem
        // carries over.
        STATES.remove(player.method_5667());
        // keepGemItem deletes the old gem item and hands out the new one in the same pass.
        keepGemItem(player, gem);
        return gem;
    }

    /** The chat line announcing a player's gem. */
    public static void announce(class_3222 player, GemType gem, String prefix) {
        // The line reads prefix + gem name + the key hints. H is mentioned only when the gem has a
        // second power, for example "You got the X! Press G for Y."
        player.method_7353(class_2561.method_43470(prefix).method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(gem.displayName).method_27695(gem.color, class_124.field_1067))
                .method_10852(class_2561.method_43470(gem.secondPower == null
                        ? "! Press G for " + gem.mainPower + "."
                        : "! Press G for " + gem.mainPower + ", H for " + gem.secondPower + ".")
                        .method_27692(class_124.field_1080)), false);
    }

    // --- Powers: G uses slot 0, H uses slot 1, each with its own 60s cooldown ---

    private static void usePower(MinecraftServer server, class_3222 player, int slot) {
        GemType gem = GemData.get(player);
        // Players with no gem, or for whom method_7325 is true, get no response at all.
        if (gem == null || player.method_7325()) {
            return;
        }
        // The gem item must be in the main hand or the off hand; otherwise the player only gets a
        // reminder.
        if (!player.method_6047().method_31574(gem.item()) && !player.method_6079().method_31574(gem.item())) {
            player.method_7353(class_2561.method_43470("Hold your " + gem.displayName + " in your hand to use its powers!")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        class_3218 world = worldOf(server, player);
        if (world == null) {
            return;
        }

        State st = state(player);
        int now = server.method_3780();
        // This check comes before the cooldown check, so pressing H on a gem with one power always
        // shows this hint rather than a timer.
        if (slot == 1 && gem.secondPower == null) {
            player.method_7353(class_2561.method_43470("The " + gem.displayName + " only has one power - press G!")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        String name = slot == 0 ? gem.mainPower : gem.secondPower;
        if (now < st.readyAt[slot]) {
            // Adding 19 before dividing rounds up to whole seconds: 25 ticks left gives (25 + 19)
            // / 20 = 2 s, and a single tick left still shows 1 s.
            int seconds = (st.readyAt[slot] - now + 19) / 20;
            player.method_7353(class_2561.method_43470(name + " is ready in " + seconds + "s").method_27692(class_124.field_1061), true);
            return;
        }

        // Each power returns whether it actually fired. TIME and MIRROR ignore the slot and run
        // their single power.
        boolean used = switch (gem) {
            case TITAN -> slot == 0 ? groundPound(world, player, st) : ironSkin(world, player);
            case STORM -> slot == 0 ? lightningDash(world, player, st) : thunderCall(world, player);
            case LIFE -> slot == 0 ? healingAura(world, player) : lifeSteal(world, player, st);
            case SHADOW -> slot == 0 ? shadowStep(world, player) : blind(world, player);
            case BERSERKER -> slot == 0 ? whirlwind(world, player) : rage(world, player);
            case FROST -> slot == 0 ? blizzard(world, player) : iceArmor(world, player);
            case EXECUTIONER -> slot == 0 ? updraft(world, player) : gravityWell(world, player);
            case TIME -> rewind(world, player, st);
            case MIRROR -> revenge(world, player, st, now);
        };
        // The cooldown starts only when the power fired, so a miss such as no target in view costs
        // nothing. Each slot has its own timer.
        if (used) {
            st.readyAt[slot] = now + POWER_COOLDOWN_TICKS;
            player.method_7353(class_2561.method_43470(name + "!").method_27695(gem.color, class_124.field_1067), true);
        }
    }

    // --- Titan ---

    /** Launches you up; the landing sends out a shockwave. */
    private static boolean groundPound(class_3218 world, class_3222 player, State st) {
        // Only arms the pound and launches the player; tickPound drives the dive and the landing
        // on later ticks.
        st.pounding = true;
        st.poundTicks = 0;
        push(player, 0, 1.1, 0);
        sound(world, player, class_3417.field_14550, 1.5f, 0.7f);
        return true;
    }

    /** While pounding: dive down, and strike nearby mobs as you land. */
    private static void tickPound(class_3218 world, class_3222 player, State st) {
        if (!st.pounding) {
            return;
        }
        // Timeline: the launch is ticked from 1, a downward push comes at tick 12, landing is
        // checked only after tick 4 so the take-off tick on the ground does not end it, and after
        // tick 100 the pound is dropped.
        st.poundTicks++;
        if (st.poundTicks == 12) {
            push(player, 0, -2.0, 0); // brief hover, then dive
        }
        if (st.poundTicks > 4 && player.method_24828()) {
            st.pounding = false;
            world.method_65096(class_2398.field_11236, player.method_23317(), player.method_23318(), player.method_23321(), 6, 2.0, 0.2, 2.0, 0);
            world.method_65096(class_2398.field_11204,
                    player.method_23317(), player.method_23318() + 0.2, player.method_23321(), 40, 3.0, 0.1, 3.0, 0.1);
            sound(world, player, class_3417.field_14670, 2f, 0.5f);
            sound(world, player, class_3417.field_14803, 1.5f, 0.8f);
            // Every living thing within 5 blocks takes 6 damage and is pushed straight away from
            // the player. This damage is not routed through bonusDamage, so it keeps the target's
            // hurt cooldown and a hit that lands reaches onWeaponHit.
            for (class_1309 e : livingNear(world, player, 5)) {
                e.method_64397(world, world.method_48963().method_48802(player), 6); // 3 hearts
                double dx = e.method_23317() - player.method_23317();
                double dz = e.method_23321() - player.method_23321();
                // The 0.001 floor avoids dividing by zero for a mob right under the player. For
                // example, dx 3 and dz 4 give len 5 and a push of (0.84, 0.6, 1.12).
                double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
                push(e, dx / len * 1.4, 0.6, dz / len * 1.4);
            }
        } else if (st.poundTicks > 100) {
            st.pounding = false; // never landed, gives up
        }
    }

    private static boolean ironSkin(class_3218 world, class_3222 player) {
        // Amplifier 1 means level II of the effect, for 200 ticks.
        player.method_6092(new class_1293(class_1294.field_5907, 200, 1)); // 10s
        world.method_65096(class_2398.field_29642, player.method_23317(), player.method_23318() + 1, player.method_23321(), 30, 0.5, 0.8, 0.5, 0.1);
        sound(world, player, class_3417.field_14559, 1f, 0.6f);
        return true;
    }

    /** Titan: 5 hits in a row on the same target summon attacking giant fists. */
    private static void titanCombo(class_3218 world, class_3222 player, class_1309 target) {
        State st = state(player);
        // The main-hand item must carry the class_3489.field_42611 tag; any other hit resets the
        // streak.
        if (!player.method_6047().method_31573(class_3489.field_42611)) {
            st.comboCount = 0;
            return;
        }
        // Hitting a different mob restarts the count at 1 on that mob.
        if (target.method_5667().equals(st.comboTarget)) {
            st.comboCount++;
        } else {
            st.comboTarget = target.method_5667();
            st.comboCount = 1;
        }
        int now = world.method_8503().method_3780();
        // The counter keeps growing during the cooldown. For example, at count 7 when the cooldown
        // ends, the next hit makes 8, which is at least 5, so the fists fire at once.
        if (now < st.comboReadyAt) {
            return; // on cooldown: combo still counts, fists stay away
        }
        if (st.comboCount < COMBO_HITS) {
            player.method_7353(class_2561.method_43470("Combo " + st.comboCount + "/" + COMBO_HITS)
                    .method_27692(class_124.field_1061), true);
            return;
        }
        st.comboCount = 0;
        st.comboReadyAt = now + COMBO_COOLDOWN_TICKS;
        player.method_7353(class_2561.method_43470("GIANT FISTS!").method_27695(class_124.field_1061, class_124.field_1067), true);
        sound(world, player, class_3417.field_14733, 1.5f, 1.2f);
        // Fists arrive in three waves: one punch now, a second punch 8 ticks later, and two
        // smashes together at +18.
        GiantFistEntity.spawn(world, player, target, GiantFistEntity.Mode.PUNCH, 1, false);
        later(now + 8, () -> GiantFistEntity.spawn(world, player, target, GiantFistEntity.Mode.PUNCH, -1, false));
        later(now + 18, () -> {
            GiantFistEntity.spawn(world, player, target, GiantFistEntity.Mode.SMASH, 1, true);
            GiantFistEntity.spawn(world, player, target, GiantFistEntity.Mode.SMASH, -1, false);
        });
    }

    /** Burst toward where you are looking. The dash does the
     *  damage: it hits any mob it touches for 3 hearts as you pass through. */
    public static void startDash(class_3222 player, int ticks, double speed) {
        // Other code can start a dash here with its own length and speed, and tickDash then runs
        // it exactly like lightningDash.
        State st = state(player);
        class_243 look = player.method_5720();
        // The vertical part of the gaze is scaled to 30% before normalising, so looking steeply up
        // or down still gives a mostly horizontal dash.
        st.dashDir = new class_243(look.field_1352, look.field_1351 * 0.3, look.field_1350).method_1029(); // level-ish trajectory
        st.dashTicks = ticks;
        // Speed is stored in tenths and rounded: 1.25 becomes 13, which tickDash applies as 1.3.
        st.dashSpeedTenths = (int) Math.round(speed * 10);
        st.dashHit.clear();
    }

    /** Storm: forward dash that damages anything it passes through for 3 hearts. */
    private static boolean lightningDash(class_3218 world, class_3222 player, State st) {
        // Speed 2.0 for 5 ticks; unlike startDash, the speed and length are fixed here.
        st.dashSpeedTenths = 20;
        class_243 look = player.method_5720();
        st.dashDir = new class_243(look.field_1352, look.field_1351 * 0.3, look.field_1350).method_1029();
        st.dashTicks = 5;
        st.dashHit.clear();
        sound(world, player, class_3417.field_14956, 1.5f, 1.2f);
        return true;
    }

    /** Moves the player along the dash and damages anything they pass near. */
    private static void tickDash(class_3218 world, class_3222 player, State st) {
        if (st.dashTicks <= 0) {
            return;
        }
        // The velocity is set again on each remaining tick, so the dash pushes against friction
        // and gravity for its whole length.
        st.dashTicks--;
        player.method_18799(st.dashDir.method_1021(st.dashSpeedTenths / 10.0));
        player.field_13987.method_14364(new class_2743(player)); // sync the velocity to the client
        world.method_65096(class_2398.field_29644, player.method_23317(), player.method_23318() + 1, player.method_23321(), 15, 0.3, 0.5, 0.3, 0.1);
        for (class_1309 e : livingNear(world, player, 2)) {
            // dashHit is cleared at the start of each dash, so each mob within 2 blocks is damaged
            // at most once per dash.
            if (st.dashHit.add(e.method_5667())) { // hit each mob once per dash
                bonusDamage(world, player, e, 6); // 3 hearts
            }
        }
    }

    /** Storm: lightning on the mob you are looking at. */
    private static boolean thunderCall(class_3218 world, class_3222 player) {
        // The target must be within 30 blocks, near the centre of the gaze and in clear sight (see
        // lookTarget); with no target the power reports false and no cooldown starts.
        class_1309 target = lookTarget(world, player, 30);
        if (target == null) {
            player.method_7353(class_2561.method_43470("Look at an enemy first!").method_27692(class_124.field_1061), true);
            return false;
        }
        class_1538 bolt = class_1299.field_6112.method_5883(world, class_3730.field_16461);
        if (bolt != null) {
            bolt.method_29498(true); // visual only, the damage is the powered blast below
            bolt.method_5814(target.method_23317(), target.method_23318(), target.method_23321());
            world.method_8649(bolt);
        }
        // 10 damage is 5 hearts. It is dealt as the player's attack, so it counts as a hit from
        // the player, but through bonusDamage, so it is not a weapon hit.
        bonusDamage(world, player, target, 10); // powered lightning
        target.method_5639(3);
        return true;
    }

    // --- Life ---

    /** Regeneration II for the user and nearby teammates. */
    private static boolean healingAura(class_3218 world, class_3222 player) {
        // The user is always healed. Other players in the same world count when
        // other.method_5722(player) holds and they are within 8 blocks, since the squared distance
        // must be at most 64.
        List<class_3222> healed = new ArrayList<>();
        healed.add(player);
        for (class_3222 other : world.method_18456()) {
            if (other != player && other.method_5722(player) && other.method_5858(player) <= 64) {
                healed.add(other);
            }
        }
        for (class_3222 p : healed) {
            // Amplifier 1 for 200 ticks is Regeneration II for 10 s.
            p.method_6092(new class_1293(class_1294.field_5924, 200, 1));
            world.method_65096(class_2398.field_11201, p.method_23317(), p.method_23318() + 2, p.method_23321(), 6, 0.5, 0.3, 0.5, 0);
        }
        sound(world, player, class_3417.field_26980, 2f, 1.2f);
        return true;
    }

    /** Next 3 hits you land heal you for 2 hearts. */
    private static boolean lifeSteal(class_3218 world, class_3222 player, State st) {
        // Sets the charges rather than adding to them, so using it again with charges left resets
        // them to 3. onAttack uses them up.
        st.lifeStealHits = 3;
        world.method_65096(class_2398.field_11211, player.method_23317(), player.method_23318() + 1, player.method_23321(), 20, 0.5, 0.8, 0.5, 0);
        sound(world, player, class_3417.field_15193, 1f, 1.5f);
        return true;
    }

    // --- Shadow ---

    /** Teleport behind the mob you are looking at. */
    private static boolean shadowStep(class_3218 world, class_3222 player) {
        // Needs a target within 25 blocks under the same rules as lookTarget; with none, no
        // cooldown starts.
        class_1309 target = lookTarget(world, player, 25);
        if (target == null) {
            player.method_7353(class_2561.method_43470("Look at an enemy first!").method_27692(class_124.field_1061), true);
            return false;
        }
        // A mob with yaw θ faces (-sin θ, cos θ), so adding (sin θ, -cos θ) × 1.5 lands behind it.
        // For example, at yaw 0 the mob faces +z and the player arrives 1.5 blocks toward -z.
        double yaw = Math.toRadians(target.method_36454());
        double x = target.method_23317() + Math.sin(yaw) * 1.5;
        double z = target.method_23321() - Math.cos(yaw) * 1.5; // 1.5 blocks behind them
        world.method_65096(class_2398.field_11214, player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 0.4, 0.8, 0.4, 0.3);
        sound(world, player, class_3417.field_14879, 1.5f, 0.8f);
        // The player takes the target's yaw, so they end up facing the same way as the target, and
        // pitch is reset to 0.
        player.method_48105(world, x, target.method_23318(), z, Set.of(), target.method_36454(), 0, true);
        world.method_65096(class_2398.field_23190, x, target.method_23318() + 1, z, 40, 0.4, 0.8, 0.4, 0.1);
        sound(world, player, class_3417.field_14879, 1.5f, 1.2f);
        return true;
    }

    /** Darkness and Blindness for everyone within 10 blocks. */
    private static boolean blind(class_3218 world, class_3222 player) {
        // Hits every living thing within 10 blocks, players included, for 100 ticks, with the user
        // set as the source of the effect.
        for (class_1309 e : livingNear(world, player, 10)) {
            e.method_37222(new class_1293(class_1294.field_38092, 100, 0), player);
            e.method_37222(new class_1293(class_1294.field_5919, 100, 0), player);
        }
        world.method_65096(class_2398.field_11233, player.method_23317(), player.method_23318() + 1, player.method_23321(), 80, 4, 1, 4, 0.05);
        sound(world, player, class_3417.field_38831, 1.5f, 1.4f);
        return true;
    }

    // --- Berserker ---

    /** 3 spins over about a second, hitting everyone near you for 2.5 hearts each. */
    private static boolean whirlwind(class_3218 world, class_3222 player) {
        int now = world.method_8503().method_3780();
        // Schedules three spins at now, now+8 and now+16 ticks. Each spin checks that the player
        // is still alive before it acts.
        for (int spin = 0; spin < 3; spin++) {
            later(now + spin * 8, () -> {
                if (!player.method_5805()) {
                    return;
                }
                world.method_65096(class_2398.field_11227, player.method_23317(), player.method_23318() + 1, player.method_23321(), 12, 2, 0.3, 2, 0);
                sound(world, player, class_3417.field_14706, 1.5f, 0.7f);
                for (class_1309 e : livingNear(world, player, 4)) {
                    // bonusDamage clears the hurt cooldown, so all three spins land even though
                    // they are only 8 ticks apart.
                    bonusDamage(world, player, e, 5); // 2.5 hearts
                    double dx = e.method_23317() - player.method_23317();
                    double dz = e.method_23321() - player.method_23321();
                    double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
                    push(e, dx / len * 0.6, 0.2, dz / len * 0.6);
                }
            });
        }
        sound(world, player, class_3417.field_14733, 1.2f, 1.4f);
        return true;
    }

    /** Rage: Strength and Speed for 10s; lower health gives a stronger Strength. */
    private static boolean rage(class_3218 world, class_3222 player) {
        // The amplifier rises as health falls. For example, 6 of 20 health is 0.3, which gives
        // level 1 (Strength II), and at 25% or less it gives level 2 (Strength III).
        float health = player.method_6032() / player.method_6063();
        int level = health <= 0.25f ? 2 : health <= 0.5f ? 1 : 0;
        player.method_6092(new class_1293(class_1294.field_5910, 200, level)); // 10s
        player.method_6092(new class_1293(class_1294.field_5904, 200, 0));
        world.method_65096(class_2398.field_11231, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 15, 0.6, 0.6, 0.6, 0);
        world.method_65096(class_2398.field_22248, player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 0.5, 0.8, 0.5, 0);
        sound(world, player, class_3417.field_25729, 1.5f, 0.8f);
        // "I".repeat(level + 1) turns amplifier 0, 1 or 2 into I, II or III.
        player.method_7353(class_2561.method_43470("RAGE: Strength " + "I".repeat(level + 1) + "!")
                .method_27695(class_124.field_1065, class_124.field_1067), true);
        return true;
    }

    // --- Frost ---

    /** Slowness III, freezing and a little damage for everything within 8 blocks. */
    private static boolean blizzard(class_3218 world, class_3222 player) {
        for (class_1309 e : livingNear(world, player, 8)) {
            // Amplifier 2 is Slowness III, for 100 ticks.
            e.method_37222(new class_1293(class_1294.field_5909, 100, 2), player);
            // Taking the max means a mob that is already more frozen is never thawed by this; each
            // target ends up with at least 240 freeze ticks.
            e.method_32317(Math.max(e.method_32312(), 240));
            bonusDamage(world, player, e, 3); // 1.5 hearts of frostbite
        }
        world.method_65096(class_2398.field_28013, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 200, 5, 1.5, 5, 0.05);
        sound(world, player, class_3417.field_27853, 1.5f, 0.7f);
        sound(world, player, class_3417.field_14572, 0.8f, 1.5f);
        return true;
    }

    /** Frozen Armor: two protective effects for yourself for 10 seconds. */
    private static boolean iceArmor(class_3218 world, class_3222 player) {
        // Both effects last 200 ticks; the first uses amplifier 1 and the second amplifier 0.
        player.method_6092(new class_1293(class_1294.field_5898, 200, 1)); // 10s
        player.method_6092(new class_1293(class_1294.field_5907, 200, 0));
        world.method_65096(class_2398.field_28013, player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 0.5, 0.8, 0.5, 0.02);
        sound(world, player, class_3417.field_26980, 1.5f, 0.6f);
        return true;
    }

    // --- Berserker crit combo ---

    /** Vanilla-style critical hit check: falling, airborne, not sprinting, attack charged. */
    private static boolean isCrit(class_3222 player) {
        // Read at the moment of the attack callback. Any failed condition, such as the attack
        // charge being 0.9 or less, means the hit is not a crit.
        return player.field_6017 > 0
                && !player.method_24828()
                && !player.method_6101()
                && !player.method_5799()
                && !player.method_6059(class_1294.field_5919)
                && !player.method_5765()
                && !player.method_5624()
                && player.method_7261(0.5f) > 0.9f;
    }

    /** Berserker: 5 crits in a row stun the mob that got the 5th one. */
    private static void berserkerCrit(class_3218 world, class_3222 player, class_1309 target) {
        State st = state(player);
        // A hit without a class_3489.field_42612 tagged main-hand item, or a non-crit, resets the
        // count. The count is not tied to one target, so only the fifth crit's target is stunned.
        if (!player.method_6047().method_31573(class_3489.field_42612) || !isCrit(player)) {
            st.critCount = 0; // not a crit: the whole combo resets
            return;
        }
        st.critCount++;
        if (st.critCount < CRIT_HITS) {
            player.method_7353(class_2561.method_43470("Crits " + st.critCount + "/" + CRIT_HITS).method_27692(class_124.field_1065), true);
            return;
        }
        st.critCount = 0;
        stun(world, target, world.method_8503().method_3780());
        player.method_7353(class_2561.method_43470("STUNNED!").method_27695(class_124.field_1065, class_124.field_1067), true);
    }

    /** Stuns a mob for 3 seconds: no walking and no jumping. */
    private static void stun(class_3218 world, class_1309 target, int now) {
        class_1324 speed = target.method_5996(class_5134.field_23719);
        // Each modifier is added only if the attribute does not already hold that id, so stunning
        // twice does not stack two modifiers.
        if (speed != null && !speed.method_6196(STUN_SPEED_ID)) {
            speed.method_26835(new class_1322(STUN_SPEED_ID, -1.0,
                    class_1322.class_1323.field_6331));
        }
        class_1324 jump = target.method_5996(class_5134.field_23728);
        if (jump != null && !jump.method_6196(STUN_JUMP_ID)) {
            jump.method_26835(new class_1322(STUN_JUMP_ID, -1.0,
                    class_1322.class_1323.field_6331));
        }
        // Horizontal motion is zeroed and only a downward vertical speed is kept, so a stunned mob
        // in mid-jump still falls.
        target.method_18800(0, Math.min(0, target.method_18798().field_1351), 0); // stop, keeping only downward motion
        if (target instanceof class_3222 p) {
            p.field_13987.method_14364(new class_2743(p)); // sync the velocity to the client
            p.method_7353(class_2561.method_43470("You are STUNNED!").method_27695(class_124.field_1065, class_124.field_1067), true);
        }
        // Putting a new entry replaces any old one, so a second stun resets the end to now + 60
        // ticks.
        STUNS.put(target.method_5667(), new Stun(world, target, now + STUN_TICKS));
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14833, class_3419.field_15248, 1f, 1.5f);
    }

    private static void tickStuns(int now) {
        // Removing from the values view also removes the map entry. The modifiers are taken off
        // when the time is up or when the entity is dead or method_31481 is true.
        STUNS.values().removeIf(stun -> {
            class_1309 e = stun.entity();
            if (now >= stun.endsAt() || !e.method_5805() || e.method_31481()) {
                class_1324 speed = e.method_5996(class_5134.field_23719);
                if (speed != null) {
                    speed.method_6200(STUN_SPEED_ID);
                }
                class_1324 jump = e.method_5996(class_5134.field_23728);
                if (jump != null) {
                    jump.method_6200(STUN_JUMP_ID);
                }
                return true;
            }
            // While a stun lasts, particles show above the entity's head every 4 ticks.
            if (now % 4 == 0) { // little flashes over the head
                stun.world().method_65096(class_2398.field_11205,
                        e.method_23317(), e.method_23318() + e.method_17682() + 0.3, e.method_23321(), 4, 0.3, 0.1, 0.3, 0.05);
            }
            return false;
        });
    }

    // --- Executioner ---

    /** Launches you straight up with a gust. */
    private static boolean updraft(class_3218 world, class_3222 player) {
        // Adds 1.8 upward velocity and syncs it to the client through push.
        push(player, 0, 1.8, 0);
        world.method_65096(class_2398.field_49139, player.method_23317(), player.method_23318(), player.method_23321(), 1, 0, 0, 0, 0);
        sound(world, player, class_3417.field_49049.comp_349(), 1.5f, 0.8f);
        return true;
    }

    /** Pulls everyone within 8 blocks toward you and holds them in Slowness for 3 seconds. */
    private static boolean gravityWell(class_3218 world, class_3222 player) {
        for (class_1309 e : livingNear(world, player, 8)) {
            // The direction points from the mob to the player, so mobs are pulled inward at 1.2
            // horizontally plus 0.3 upward.
            double dx = player.method_23317() - e.method_23317();
            double dz = player.method_23321() - e.method_23321();
            double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
            push(e, dx / len * 1.2, 0.3, dz / len * 1.2);
            // Amplifier 1 for 60 ticks.
            e.method_37222(new class_1293(class_1294.field_5909, 60, 1), player); // 3s
        }
        world.method_65096(class_2398.field_11214, player.method_23317(), player.method_23318() + 1, player.method_23321(), 120, 4, 1, 4, 0.5);
        sound(world, player, class_3417.field_38831, 1.5f, 0.6f);
        return true;
    }

    /** A mace hit while falling: 3 hits in a row grant the One Shot window (10s). */
    private static void executionerHit(class_3218 world, class_3222 player, class_1309 target) {
        State st = state(player);
        class_1799 weapon = player.method_6047();
        // Only the vanilla mace item or ModItems.WIND_MACE count; any other weapon resets the
        // smash count.
        if (!weapon.method_31574(class_1802.field_49814) && !weapon.method_31574(ModItems.WIND_MACE)) {
            st.smashCount = 0;
            return;
        }
        int now = world.method_8503().method_3780();
        // The window is checked before the falling test, so the killing hit need not be a falling
        // one. Non-player targets during the window fall through to normal smash counting.
        if (now < st.oneShotUntil && target instanceof class_3222 victim) {
            st.oneShotUntil = 0;
            // The killer is recorded before the lethal damage is dealt.
            PlayerDrops.rememberKiller(victim, player);
            world.method_65096(class_2398.field_38002, victim.method_23317(), victim.method_23323(0.5), victim.method_23321(), 40, 0.4, 0.8, 0.4, 0.1);
            world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
                    class_3417.field_15236, class_3419.field_15248, 1.5f, 0.6f);
            // Float.MAX_VALUE damage from the method_51847 source; the window is already spent
            // above, so only one kill is possible per window.
            victim.method_64397(world, world.method_48963().method_51847(), Float.MAX_VALUE);
            return;
        }
        // A hit counts as a smash only when player.field_6017 is above 1.5; a shallower hit resets
        // the streak.
        if (player.field_6017 <= 1.5) {
            st.smashCount = 0;
            return;
        }
        st.smashCount++;
        if (st.smashCount < SMASH_HITS) {
            player.method_7353(class_2561.method_43470("Smashes " + st.smashCount + "/" + SMASH_HITS)
                    .method_27692(class_124.field_1079), true);
            return;
        }
        st.smashCount = 0;
        // Three smashes open a 200-tick window, and the effect applied next lasts just as long.
        st.oneShotUntil = now + EXECUTE_WINDOW_TICKS;
        player.method_6092(new class_1293(class_1294.field_5912, EXECUTE_WINDOW_TICKS, 0)); // 10s
        sound(world, player, class_3417.field_14792, 0.8f, 1.5f);
        player.method_7353(class_2561.method_43470("EXECUTE READY - your next mace hit kills a player!")
                .method_27695(class_124.field_1079, class_124.field_1067), true);
    }

    // --- Time ---

    /** Jump back 3 seconds: position and look. */
    private static boolean rewind(class_3218 world, class_3222 player, State st) {
        // The oldest entry is up to 60 ticks old. Without history the power fails and costs no
        // cooldown.
        double[] past = st.history.peekFirst();
        if (past == null) {
            return false; // no past recorded yet
        }
        world.method_65096(class_2398.field_23190, player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 0.4, 0.8, 0.4, 0.05);
        player.method_48105(world, past[0], past[1], past[2], Set.of(), (float) past[3], (float) past[4], true);
        // Clearing velocity and field_6017 after the teleport stops the old momentum or fall from
        // carrying on at the past spot.
        player.method_18799(class_243.field_1353); // drop any momentum
        player.field_6017 = 0;
        world.method_65096(class_2398.field_11207, past[0], past[1] + 1, past[2], 40, 0.4, 0.8, 0.4, 0.05);
        sound(world, player, class_3417.field_19344, 1.5f, 1.6f);
        sound(world, player, class_3417.field_14879, 1f, 1.4f);
        // Clearing the buffer means the next rewind can only go back to positions recorded after
        // this one.
        st.history.clear();
        return true;
    }

    /** Mirror "Revenge": hit the last attacker from the past 5 seconds back with the damage they dealt. */
    private static boolean revenge(class_3218 world, class_3222 player, State st, int now) {
        class_1309 enemy = st.lastHurtBy;
        // Needs a living last attacker and a hit no more than 100 ticks old; the amount sent back
        // is exactly the damage last taken.
        if (enemy != null && enemy.method_5805() && now - st.lastHurtAt <= REVENGE_WINDOW_TICKS) {
            bonusDamage(world, player, enemy, st.lastHurtAmount);
            world.method_65096(class_2398.field_11208, enemy.method_23317(), enemy.method_23323(0.5), enemy.method_23321(), 30, 0.4, 0.6, 0.4, 0.2);
            world.method_43128(null, enemy.method_23317(), enemy.method_23318(), enemy.method_23321(),
                    class_3417.field_15081, class_3419.field_15248, 1.5f, 1.4f);
            // The message shows hearts to one decimal: 7 damage gives 7 / 2 = 3.5, then 35, which
            // rounds to 35, and 3.5 hearts.
            player.method_7353(class_2561.method_43470("Revenge: " + (Math.round(st.lastHurtAmount / 2f * 10f) / 10.0) + " hearts sent back!")
                    .method_27695(class_124.field_1078, class_124.field_1067), true);
            // Forgetting the attacker stops the same hit from being returned twice.
            st.lastHurtBy = null;
            return true;
        }
        player.method_7353(class_2561.method_43470("No one hurt you in the last 5 seconds!").method_27692(class_124.field_1061), true);
        return false;
    }

    // --- The other four gems' weapon combos ---

    /** A real hit with the holder's gem combo weapon. */
    private static void onWeaponHit(class_3222 player, class_1309 target, class_1282 source, float damageTaken) {
        GemType gem = GemData.get(player);
        // The weapon comes from the damage source's own stack, not the current main hand; when the
        // source gives none, nothing happens.
        class_1799 weapon = source.method_60948();
        if (gem == null || weapon == null || server == null) {
            return;
        }
        class_3218 world = worldOf(server, player);
        if (world == null) {
            return;
        }
        State st = state(player);
        int now = world.method_8503().method_3780();

        // Shadow execution window: the next Storm Blade hit deals double.
        if (gem == GemType.SHADOW && now < st.executeUntil
                && weapon.method_31574(ModItems.STORM_BLADE)) {
            st.executeUntil = 0;
            // Removes the effect that shadowExecution applied, so the vanish ends when the bonus
            // hit is used.
            player.method_6016(class_1294.field_5905);
            bonusDamage(world, player, target, damageTaken); // another full hit (= double total)
            target.method_37222(new class_1293(class_1294.field_5919, 60, 0), player);
            world.method_65096(class_2398.field_38002, target.method_23317(), target.method_23323(0.5), target.method_23321(), 20, 0.4, 0.6, 0.4, 0.05);
            sound(world, player, class_3417.field_38064, 1.5f, 1.2f);
            return;
        }

        // Each gem with a weapon combo has one required item; TITAN, BERSERKER, EXECUTIONER, TIME
        // and MIRROR map to null and have no weapon combo.
        class_1792 tool = switch (gem) {
            case STORM -> class_1802.field_8547;
            case LIFE -> class_1802.field_8102;
            case SHADOW -> ModItems.STORM_BLADE;
            case FROST -> class_1802.field_8399;
            default -> null;
        };
        if (tool == null) {
            return; // this gem has no weapon combo
        }
        // A landed hit with any other weapon resets the count. The count is not tied to one
        // target, and damage taken also resets it in ALLOW_DAMAGE.
        if (!weapon.method_31574(tool)) {
            st.weaponHits = 0;
            return;
        }
        st.weaponHits++;
        if (st.weaponHits < WEAPON_COMBO_HITS) {
            player.method_7353(class_2561.method_43470("Combo " + st.weaponHits + "/" + WEAPON_COMBO_HITS)
                    .method_27692(gem.color), true);
            return;
        }
        st.weaponHits = 0;
        switch (gem) {
            case STORM -> thunderstorm(world, player, target, now);
            case LIFE -> vampireArrows(world, player, target);
            case SHADOW -> shadowExecution(world, player, now);
            case FROST -> frozenPrison(world, player, target, now);
            default -> {
            }
        }
    }

    /** Storm: 3 lightning strikes half a second apart, slowing the target after the last. */
    private static void thunderstorm(class_3218 world, class_3222 player, class_1309 target, int now) {
        // The strikes fall at now+5, +15 and +25, 10 ticks apart. Each deals 4 damage, and the
        // last also applies Slowness (amplifier 1, 60 ticks).
        player.method_7353(class_2561.method_43470("THUNDERSTORM!").method_27695(class_124.field_1075, class_124.field_1067), true);
        world.method_65096(class_2398.field_11204, target.method_23317(), target.method_23318() + 5, target.method_23321(), 40, 1.5, 0.3, 1.5, 0.01);
        for (int i = 0; i < 3; i++) {
            boolean last = i == 2;
            later(now + 5 + i * 10, () -> {
                // A strike is skipped when its target has died before it comes due.
                if (!target.method_5805()) {
                    return;
                }
                class_1538 bolt = class_1299.field_6112.method_5883(world, class_3730.field_16461);
                if (bolt != null) {
                    bolt.method_29498(true); // visual only, the damage is the powered blast below
                    bolt.method_5814(target.method_23317(), target.method_23318(), target.method_23321());
                    world.method_8649(bolt);
                }
                bonusDamage(world, player, target, 4);
                if (last) {
                    target.method_37222(new class_1293(class_1294.field_5909, 60, 1), player);
                }
            });
        }
    }

    /** Life: drains the target, heals you 3 hearts and gives you a 30s effect. */
    private static void vampireArrows(class_3218 world, class_3222 player, class_1309 target) {
        player.method_7353(class_2561.method_43470("VAMPIRE ARROWS!").method_27695(class_124.field_1060, class_124.field_1067), true);
        // Amplifier 1 for 80 ticks is put on the target, with the player as its source.
        target.method_37222(new class_1293(class_1294.field_5920, 80, 1), player);
        // Heals the user by 6 health points.
        player.method_6025(6); // 3 hearts, the drained life
        player.method_6092(new class_1293(class_1294.field_5898, 600, 0)); // 30s
        world.method_65096(class_2398.field_11209, target.method_23317(), target.method_23323(0.5), target.method_23321(), 10, 0.3, 0.4, 0.3, 0.1);
        world.method_65096(class_2398.field_11201, player.method_23317(), player.method_23318() + 2, player.method_23321(), 6, 0.5, 0.3, 0.5, 0);
        sound(world, player, class_3417.field_14588, 0.8f, 1.5f);
    }

    /** Frost: stuns the target and freezes it. */
    private static void frozenPrison(class_3218 world, class_3222 player, class_1309 target, int now) {
        player.method_7353(class_2561.method_43470("FROZEN!").method_27695(class_124.field_1068, class_124.field_1067), true);
        // Reuses stun, so the frozen target loses walking and jumping for 60 ticks and shows the
        // same stun flashes.
        stun(world, target, now);
        // As in blizzard, taking the max never lowers the freeze; the target ends up with at least
        // 300 freeze ticks.
        target.method_32317(Math.max(target.method_32312(), 300));
        world.method_65096(class_2398.field_28013, target.method_23317(), target.method_23323(0.5), target.method_23321(), 60, 0.5, 1, 0.5, 0.05);
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15081, class_3419.field_15248, 1.5f, 0.6f);
    }

    /** Shadow: vanish for 3 seconds; the next Storm Blade hit in that time does double damage. */
    private static void shadowExecution(class_3218 world, class_3222 player, int now) {
        // Opens a 60-tick window that onWeaponHit checks and closes on the next Storm Blade hit
        // that lands.
        state(player).executeUntil = now + 60;
        player.method_6092(new class_1293(class_1294.field_5905, 60, 0, false, false, true));
        world.method_65096(class_2398.field_11237, player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 0.4, 0.8, 0.4, 0.02);
        sound(world, player, class_3417.field_14941, 1.5f, 0.8f);
        player.method_7353(class_2561.method_43470("VANISHED - your next hit does double damage!")
                .method_27695(class_124.field_1064, class_124.field_1067), true);
    }

    /** Extra damage that actually lands (bypasses the i-frames after the previous hit). */
    private static void bonusDamage(class_3218 world, class_3222 player, class_1309 target, float amount) {
        // The flag is reset in finally, so a failing damage call cannot leave weapon combos
        // switched off.
        bonusDamageRunning = true;
        try {
            // Zeroing field_6008 clears the target's hurt cooldown, so this damage lands even
            // right after another hit.
            target.field_6008 = 0;
            // The source is the player's attack, so Mirror still records it as a hit from this
            // player, while the flag set above keeps it out of onWeaponHit.
            target.method_64397(world, world.method_48963().method_48802(player), amount);
        } finally {
            bonusDamageRunning = false;
        }
    }

    private static class_1269 onAttack(class_1657 attacker, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        // Non-server, non-living or already dead targets pass through untouched.
        if (!(attacker instanceof class_3222 player) || !(world instanceof class_3218 serverWorld)
                || !(entity instanceof class_1309 target) || !target.method_5805()) {
            return class_1269.field_5811;
        }
        GemType gem = GemData.get(player);
        if (gem == null) {
            return class_1269.field_5811;
        }
        // These effects run when the attack is made, before the AFTER_DAMAGE handler. The STORM,
        // SHADOW, FROST and LIFE weapon combos are handled there instead.
        switch (gem) {
            case TITAN -> titanCombo(serverWorld, player, target);
            case LIFE -> {
                State st = state(player);
                if (st.lifeStealHits > 0) {
                    // Each attack on a living target uses one charge and heals 4 health points.
                    st.lifeStealHits--;
                    player.method_6025(4); // steal 2 hearts, on your real hit
                    serverWorld.method_65096(class_2398.field_11209, target.method_23317(), target.method_23323(0.5), target.method_23321(), 6, 0.3, 0.3, 0.3, 0.1);
                    sound(serverWorld, player, class_3417.field_14978, 1f, 1.2f);
                }
            }
            case BERSERKER -> berserkerCrit(serverWorld, player, target);
            case EXECUTIONER -> executionerHit(serverWorld, player, target);
            default -> {
            }
        }
        return class_1269.field_5811; // the hit itself still happens normally
    }

    // --- shared helpers ---

    /** Runs an action a few ticks from now (how delayed and repeated strikes work). */
    private static void later(int runAt, Runnable action) {
        // runAt is an absolute server tick, and tick() runs the task on the first pass whose
        // counter has reached it.
        TASKS.add(new Task(runAt, action));
    }

    /** Applies knockback and sends the velocity to the client. */
    public static void push(class_1309 entity, double x, double y, double z) {
        // method_5762 adds to the current velocity rather than replacing it.
        entity.method_5762(x, y, z);
        if (entity instanceof class_3222 p) {
            // For players the new velocity has to be sent to the client explicitly, as in tickDash
            // and stun.
            p.field_13987.method_14364(new class_2743(p));
        }
    }

    private static List<class_1309> livingNear(class_3218 world, class_3222 player, double radius) {
        // The box grown by the radius is only a first filter; the squared-distance test keeps a
        // sphere. For radius 5, a mob at (5, 5, 5) away is in the box but has a squared distance
        // of 75, which is more than 25.
        return world.method_8390(class_1309.class,
                player.method_5829().method_1014(radius),
                e -> e != player && e.method_5805() && !e.method_7325()
                        && e.method_5858(player) <= radius * radius);
    }

    /** The mob you are roughly looking at, within range and with a clear line of sight. */
    private static class_1309 lookTarget(class_3218 world, class_3222 player, double range) {
        // Picks the nearest qualifying mob, not the one closest to the centre of the gaze.
        class_243 look = player.method_5720();
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1309 e : livingNear(world, player, range)) {
            double dx = e.method_23317() - player.method_23317();
            // The aim runs from the player's eye height (method_23320) to the middle of the mob's
            // height.
            double dy = e.method_23323(0.5) - player.method_23320();
            double dz = e.method_23321() - player.method_23321();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double dot = (dx * look.field_1352 + dy * look.field_1351 + dz * look.field_1350) / Math.max(dist, 0.001);
            // dot is the cosine between the gaze and the direction to the mob, and 0.96 is about a
            // 16° cone; player.method_6057(e) is the line-of-sight test.
            if (dot > 0.96 && dist < bestDist && player.method_6057(e)) { // within ~16 degrees of your gaze
                best = e;
                bestDist = dist;
            }
        }
        return best;
    }

    /** Returns null when there is no running server. */
    public static class_3218 worldOf(class_3222 player) {
        // Other code uses this without a server reference. Before the first tick it returns null.
        return server == null ? null : worldOf(server, player);
    }

    private static class_3218 worldOf(MinecraftServer server, class_3222 player) {
        // Scans every world's player list; null means the player is in none of them.
        for (class_3218 world : server.method_3738()) {
            if (world.method_18456().contains(player)) {
                return world;
            }
        }
        return null;
    }

    private static void sound(class_3218 world, class_3222 player, class_3414 sound, float volume, float pitch) {
        // With a null player argument the sound is sent to everyone nearby, the user included.
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15248, volume, pitch);
    }

    /** Everything the gems remember between ticks, for one player. */
    private static final class State {
        /**
         * The tick when each slot is ready again; the initial 0 means both powers are ready at
         * once.
         */
        final int[] readyAt = new int[2];

        // Titan combo
        UUID comboTarget;
        /**
         * Hits in a row on comboTarget for the Titan fists.
         */
        int comboCount;
        /**
         * Ticks until the fists can fire again; counting goes on meanwhile.
         */
        int comboReadyAt;

        // Life: healing hits left to land
        int lifeStealHits;

        // Titan ground pound
        boolean pounding;
        /**
         * Ticks since the launch; tickPound dives at 12 and gives up after 100.
         */
        int poundTicks;

        // Storm lightning dash
        int dashTicks;
        /**
         * Unit-length direction set when a dash starts; tickDash scales it by dashSpeedTenths /
         * 10.
         */
        class_243 dashDir = class_243.field_1353;
        /**
         * UUIDs already hit in the current dash; cleared when a dash starts.
         */
        final Set<UUID> dashHit = new HashSet<>();

        // Berserker crit combo
        int critCount;

        // Weapon combos for the other four gems
        int weaponHits;
        /**
         * Tick until which the Shadow doubled hit is available.
         */
        int executeUntil;
        /**
         * Defaults to 20, a speed of 2.0; startDash and lightningDash set it anew for each dash.
         */
        int dashSpeedTenths = 20;
        int smashCount;
        /**
         * Tick until which the Executioner kill hit is armed; reset to 0 once used.
         */
        int oneShotUntil;

        // Shadow guard
        boolean wasSneaking;
        /**
         * Tick until which attacker damage is cancelled; guardReadyAt is when sneaking can trigger
         * it again.
         */
        int guardUntil;
        int guardReadyAt;

        // Time rewind
        final ArrayDeque<double[]> history = new ArrayDeque<>();
        /**
         * The world the history was recorded in; a change clears the history.
         */
        class_3218 historyWorld;

        // Mirror revenge: the last hit taken
        class_1309 lastHurtBy;
        /**
         * Damage taken from lastHurtBy and the tick it landed, for the revenge window check.
         */
        float lastHurtAmount;
        int lastHurtAt;
    }

    /**
     * The world is kept so tickStuns can show particles without looking the entity's world up.
     */
    private record Stun(class_3218 world, class_1309 entity, int endsAt) {
    }

    /**
     * runAt is an absolute server tick; tick() runs the action once and discards it.
     */
    private record Task(int runAt, Runnable action) {
    }
}
