/* Stand-in for the host (Fabric API): ClientPlayNetworking for the one local client. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

import java.util.HashMap;
import java.util.Map;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /**
     * Unlike Fabric API, this does not check that the id's S2C payload type is registered.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** True once the server has a receiver for the id. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return ServerPlayNetworking.hasReceiver(id);
    }

    /**
     * The server receiver runs inside this call; Fabric API runs it later on the server thread.
     */
    public static void send(class_8710 payload) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        player.sent.add(payload);
        ServerPlayNetworking.receive(payload, player.serverPlayer);
    }

    /** A payload the server sent to the local client's player. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload, class_3222 to) {
        class_310 client = class_310.method_1551();
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null && client.field_1724 != null && client.field_1724.serverPlayer == to) {
            handler.receive(payload, new Context(client, client.field_1724));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player) {
    }
}
