/* Stand-in for the host (Minecraft): ServerPlayNetworkHandler. Packets and payloads sent to the
 * player are kept here, in order. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public class_3222 field_14140;
    public final List<Object> sent = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void method_14364(class_2596 packet) {
        sent.add(packet);
    }
}
