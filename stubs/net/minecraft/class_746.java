/* Stand-in for the host (Minecraft): ClientPlayerEntity, the local player. It sees its server
 * player's position, rotation and hands, moves by its own velocity and hands its position back.
 * The payloads it sends to the server are kept, in order. */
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
        move();
        serverPlayer.method_5814(method_23317(), method_23318(), method_23321());
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return serverPlayer.method_6118(slot);
    }

    /** The client deals and takes no damage; the server does. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }
}
