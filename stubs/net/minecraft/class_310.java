/* Stand-in for the host (Minecraft): MinecraftClient, the one local client. Its tick drains
 * nothing itself: key presses wait on their bindings, END_CLIENT_TICK fires, then the local player
 * moves by its own velocity. */
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final List<class_304> keyBindings = new ArrayList<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** The person at this client now plays as that server player. */
    public class_746 play(class_3222 player) {
        field_1724 = new class_746(player);
        return field_1724;
    }

    public void tick() {
        if (field_1724 != null) {
            field_1724.syncFromServer();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1724 != null) {
            field_1724.moveOnClient();
        }
    }
}
