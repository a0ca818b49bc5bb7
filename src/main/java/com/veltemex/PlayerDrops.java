/*
 * When a player's death is caused by another player, drops the victim's own head and, with a 50%
 * chance, a gem re-roll at the victim's position. The killer comes first from the map filled by
 * rememberKiller, and otherwise from the damage source's attacker. A per-victim tick stamp allows
 * at most one re-roll drop per cooldown. Both maps are keyed by the victim's UUID.
 */
package com.veltemex;

import com.google.gson.JsonObject;
import com.veltemex.gem.GemPowers;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * A player killed by another player drops their own head and sometimes a gem re-roll
 * (at most once per 5 minutes per victim).
 */
public final class PlayerDrops {

    private PlayerDrops() {
    }

    /** Chance that a PvP death drops a gem re-roll. */
    public static final double REROLL_CHANCE = 0.5;
    /** 5 minutes, in ticks. */
    public static final int REROLL_DROP_COOLDOWN_TICKS = 20 * 60 * 5;

    private static final Random RANDOM = new Random();
    /** Victim uuid -> killer recorded before the death. */
    private static final Map<UUID, class_3222> PENDING_KILLERS = new HashMap<>();
    /**
     * Maps a victim UUID to the tick of that victim's last re-roll drop. It is written only when a
     * re-roll actually drops.
     */
    private static final Map<UUID, Long> LAST_REROLL_DROP = new HashMap<>();

    /** Records the killer of a victim; takes precedence over the damage source's attacker. */
    public static void rememberKiller(class_3222 victim, class_3222 killer) {
        PENDING_KILLERS.put(victim.method_5667(), killer);
    }

    public static void init() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof class_3222 victim)) {
                return;
            }

            // Only a player death caused by another player drops.
            class_3222 killer = PENDING_KILLERS.remove(victim.method_5667());
            // Fall back to the damage source's attacker.
            if (killer == null && source.method_5529() instanceof class_3222 attacker) {
                killer = attacker;
            }
            // A killer equal to the victim does not count as a PvP kill, so nothing drops.
            if (killer == null || killer == victim) {
                return;
            }

            class_3218 world = GemPowers.worldOf(victim);
            // With no world nothing drops, though the remembered killer has already been removed.
            if (world == null) {
                return;
            }

            // Own head, built from the victim's name.
            drop(world, victim, playerHead(victim));

            // At most one re-roll drop per victim per cooldown.
            long now = world.method_75260();
            Long last = LAST_REROLL_DROP.get(victim.method_5667());
            // Example: a drop at tick 10000 blocks further re-roll drops until tick 16000, so a
            // death at tick 15999 gives only the head. A lost 50% roll stores nothing, so the next
            // death may roll again.
            if (last == null || now - last >= REROLL_DROP_COOLDOWN_TICKS) {
                if (RANDOM.nextDouble() < REROLL_CHANCE) {
                    LAST_REROLL_DROP.put(victim.method_5667(), now);
                    drop(world, victim, new class_1799(ModItems.GEM_REROLL));
                }
            }
        });
    }

    private static class_1799 playerHead(class_3222 victim) {
        var json = new JsonObject();
        json.addProperty("id", "minecraft:player_head");
        json.addProperty("count", 1);
        var components = new JsonObject();
        components.addProperty("minecraft:profile", victim.method_5477().getString());
        json.add("components", components);
        // The stack is described as JSON and decoded with class_1799's codec, using the victim's
        // name string as the profile component.
        var parsed = class_1799.field_24671.parse(
                JsonOps.INSTANCE, json);
        // If decoding fails, a plain stack of class_1802.field_8575 drops instead.
        return parsed.result().orElseGet(
                () -> new class_1799(class_1802.field_8575));
    }

    private static void drop(class_3218 world, class_3222 victim, class_1799 stack) {
        // The item is spawned half a block above the victim's feet.
        class_1542 item = new class_1542(world,
                victim.method_23317(), victim.method_23318() + 0.5D, victim.method_23321(), stack);
        item.method_6988();
        world.method_8649(item);
    }
}
