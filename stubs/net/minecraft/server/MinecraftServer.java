/* Stand-in for the host (Minecraft): MinecraftServer. Two worlds (the overworld, where players join,
 * and the Nether, reached through a portal), the players who joined, the tick counter, and the
 * host's actions around players: join, leave (persistent attachments and the inventory are saved
 * and given back on a rejoin) and respawn. Each game tick ticks the worlds, fires
 * END_SERVER_TICK, then runs the client's tick. */
package net.minecraft.server;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MinecraftServer {
    private final class_3218 world = new class_3218(this);
    private final class_3218 nether = new class_3218(this);
    private final Map<UUID, class_3222> saved = new HashMap<>();
    private int ticks;

    public int method_3780() {
        return ticks;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(world, nether);
    }

    public class_3218 world() {
        return world;
    }

    public class_3218 nether() {
        return nether;
    }

    /** Host action: the named player joins at the world's spawn. */
    public class_3222 join(String name) {
        class_3222 player = new class_3222(world, name);
        player.method_5814(0, class_1937.GROUND_Y, 0);
        class_3222 before = saved.remove(player.method_5667());
        if (before != null) {
            copyAttachments(before, player, false);
            for (int i = 0; i < before.method_31548().method_5439(); i++) {
                player.method_31548().method_5447(i, before.method_31548().method_5438(i));
            }
        }
        world.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    /** Host action: the player leaves; what is persistent is kept for a rejoin. */
    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        saved.put(player.method_5667(), player);
        player.method_31472();
    }

    /** Host action: a dead player respawns as a new player at the spawn. */
    public class_3222 respawn(class_3222 old) {
        class_3222 player = new class_3222(world, old.method_5477().getString());
        player.method_5814(0, class_1937.GROUND_Y, 0);
        copyAttachments(old, player, true);
        player.field_13987 = old.field_13987;
        player.field_13987.field_14140 = player;
        old.method_31472();
        world.method_8649(player);
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.serverPlayer == old) {
            client.play(player);
        }
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, false);
        return player;
    }

    private static void copyAttachments(class_1297 from, class_1297 to, boolean onDeath) {
        for (AttachmentType<?> type : AttachmentType.ALL) {
            if (onDeath ? type.copyOnDeath() : type.persistenceCodec() != null) {
                copy(from, to, type);
            }
        }
    }

    private static <A> void copy(class_1297 from, class_1297 to, AttachmentType<A> type) {
        to.setAttached(type, from.getAttached(type));
    }

    /** One game tick: the worlds, END_SERVER_TICK, then the client. */
    public void tick() {
        ticks++;
        world.tick();
        nether.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        class_310.method_1551().tick();
    }

    public void run(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }
}
