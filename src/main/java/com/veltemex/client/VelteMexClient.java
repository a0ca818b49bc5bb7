/*
 * Sets up the client: renderers for the Warden and the giant fist, three key bindings in one
 * category, and a receiver for the server's dash-start packet. The receiver and the end-of-tick
 * handler share two static fields, a per-tick velocity and a tick counter. The receiver fills
 * them, and each tick the handler turns queued key presses into request packets and, while the
 * counter is above zero, reapplies the stored velocity. That spreads the dash over several ticks.
 */
package com.veltemex.client;

import com.veltemex.DashPayloads;
import com.veltemex.ModEntities;
import com.veltemex.ModItems;
import com.veltemex.VelteMex;
import com.veltemex.client.boss.StormWardenRenderer;
import com.veltemex.gem.GemPayloads;
import com.veltemex.gem.GiantFistEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_746;
import net.minecraft.class_953;
import org.lwjgl.glfw.GLFW;

/**
 * Client side: renderers, keybinds for the dash mace and gem powers, and
 * the local dash motion started by the server's dash packet.
 */
@Environment(EnvType.CLIENT)
public class VelteMexClient implements ClientModInitializer {

    /**
     * One shared category, so all three keys are listed together in the controls screen.
     */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("veltemex", "main"));

    private static class_304 dashKey;
    private static class_304 gemMainKey;
    private static class_304 gemSecondKey;

    /**
     * Zero ticks means no dash is running; the dash-key check below also reads this to refuse a
     * new request mid-dash.
     */
    private static int dashTicksLeft = 0;
    private static class_243 dashVelocity = class_243.field_1353;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.STORM_WARDEN, StormWardenRenderer::new);
        // The fist is drawn as its item sprite, scaled up by 4.0.
        EntityRendererRegistry.register(ModEntities.GIANT_FIST,
                ctx -> new class_953<GiantFistEntity>(ctx, 4.0f, true));

        gemMainKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.veltemex.gem_main", class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_G, CATEGORY));

        gemSecondKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.veltemex.gem_second", class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_H, CATEGORY));

        dashKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.veltemex.dash", class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_R, CATEGORY));

        ClientPlayNetworking.registerGlobalReceiver(DashPayloads.Start.ID, (payload, context) -> {
            class_746 player = context.player();
            // Client-side dash: DASH_DISTANCE blocks along the look direction, spread over
            // DASH_TICKS ticks.
            dashVelocity = player.method_5720().method_1029().method_1021(VelteMex.DASH_DISTANCE / VelteMex.DASH_TICKS);
            dashTicksLeft = VelteMex.DASH_TICKS;
            player.method_5783(class_3417.field_49049.comp_349(), 1.0f, 1.2f);
        });

        ClientTickEvents.END_CLIENT_TICK.register(VelteMexClient::onTick);
    }

    private static void onTick(class_310 client) {
        class_746 player = client.field_1724;
        // Clearing the counter when there is no player keeps a dash from carrying over into the
        // next world joined.
        if (player == null) {
            dashTicksLeft = 0;
            return;
        }

        // The loop drains every press queued this tick; presses made mid-dash or without a dash
        // mace held are consumed and dropped, not saved for later.
        while (dashKey.method_1436()) {
            if (dashTicksLeft > 0 || !ModItems.isDashMace(player.method_6047())) continue;
            // Sends only when the server has registered this packet type, so nothing is sent to a
            // server that cannot receive it.
            if (ClientPlayNetworking.canSend(DashPayloads.Request.ID)) {
                ClientPlayNetworking.send(DashPayloads.Request.INSTANCE);
            }
        }

        // The gem keys have no item or state check on this side; each press becomes one packet.
        while (gemMainKey.method_1436()) {
            if (ClientPlayNetworking.canSend(GemPayloads.MainPower.ID)) {
                ClientPlayNetworking.send(GemPayloads.MainPower.INSTANCE);
            }
        }

        while (gemSecondKey.method_1436()) {
            if (ClientPlayNetworking.canSend(GemPayloads.SecondPower.ID)) {
                ClientPlayNetworking.send(GemPayloads.SecondPower.INSTANCE);
            }
        }

        if (dashTicksLeft > 0) {
            // Setting the velocity every tick overrides the player's own movement for the whole
            // dash.
            player.method_18799(dashVelocity);
            dashTicksLeft--;
        }
    }
}
