/* Stand-in for the host (Minecraft): ServerBossBar, keeping the players who see it; each is sent
 * a packet when shown or hidden the bar. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) {
        if (players.add(player)) {
            player.field_13987.method_14364(new class_2629(this, true));
        }
    }

    public void method_14089(class_3222 player) {
        if (players.remove(player)) {
            player.field_13987.method_14364(new class_2629(this, false));
        }
    }
}
