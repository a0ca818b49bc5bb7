package com.veltemex;

import com.veltemex.gem.GemPowers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * Mod entry point: it initialises the other registries and events, then runs the server side of
 * the dash handshake. A Request is accepted only if the main hand holds the wind mace, the
 * method_7325 check fails and the player is off cooldown. The server then records the tick and
 * sends Start to that player alone.
 */
public class VelteMex implements ModInitializer {
    public static final String MOD_ID = "veltemex";

    /** Distance covered by the dash, in blocks. */
    public static final double DASH_DISTANCE = 7.0;
    /** Duration of the dash motion, in server ticks. */
    public static final int DASH_TICKS = 5;
    /** Cooldown between dashes, in ticks (10 seconds). */
    public static final int COOLDOWN_TICKS = 200;

    /**
     * Maps a player UUID to the server tick of that player's last accepted dash. It is written
     * only by the request handler and cleared on disconnect.
     */
    private static final Map<UUID, Integer> lastDash = new HashMap<>();

    @Override
    public void onInitialize() {
        ModEntities.init();
        ModItems.init();
        StormBladeKills.init();
        GemPowers.init();
        PlayerDrops.init();
        ExcavatorMining.init();

        PayloadTypeRegistry.playC2S().register(DashPayloads.Request.ID, DashPayloads.Request.CODEC);
        PayloadTypeRegistry.playS2C().register(DashPayloads.Start.ID, DashPayloads.Start.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(DashPayloads.Request.ID, (payload, context) -> {
            class_3222 player = context.player();
            if (!ModItems.isDashMace(player.method_6047())
                    || player.method_7325()) {
                return;
            }

            int now = context.server().method_3780();
            Integer last = lastDash.get(player.method_5667());
            // Example: a dash accepted at tick 1000 makes a request at tick 1150 fail (150 < 200),
            // while a request at tick 1200 passes.
            if (last != null && now - last < COOLDOWN_TICKS) {
                return;
            }
            // The tick is stored when the request is accepted, so the cooldown runs from the
            // request itself.
            lastDash.put(player.method_5667(), now);
            ServerPlayNetworking.send(player, DashPayloads.Start.INSTANCE);
        });

        // Removing the entry keeps the map small, and a player who rejoins starts with no
        // cooldown.
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> lastDash.remove(handler.field_14140.method_5667()));
    }
}
