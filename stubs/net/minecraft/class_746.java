/* Stand-in for the host (Minecraft): ClientPlayerEntity, the local player. It sees its server
 * player's position, rotation and hands; the velocity the client gives it moves the server player
 * once (the server runs gravity and drag). The payloads it sends to the server are kept, in order. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_1657 {
    public final class_3222 serverPlayer;
    public final List<Object> sent = new ArrayList<>();

    class_746(class_3222 serverPlayer) {
        super(serverPlayer.getWorld(), serverPlayer.method_5477().getString());
        this.serverPlayer = serverPlayer;
        syncFromServer();
    }

    void syncFromServer() {
        method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                serverPlayer.method_36454(), serverPlayer.method_36455());
    }

    void moveOnClient() {
        class_243 velocity = method_18798();
        serverPlayer.method_5814(serverPlayer.method_23317() + velocity.field_1352,
                serverPlayer.method_23318() + velocity.field_1351, serverPlayer.method_23321() + velocity.field_1350);
        method_18799(class_243.field_1353);
        syncFromServer();
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return serverPlayer.method_6118(slot);
    }
}
