/* Stand-in for the host (Minecraft): ServerPlayerEntity, with its interaction manager and network
 * handler. Its UUID comes from its name, as offline players' do. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225(this);
    public class_3244 field_13987;

    public class_3222(class_3218 world, String name) {
        super(world, name);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        field_13987 = new class_3244(this);
    }

    /** Host action: the player goes through a portal into the other world, where it stands. */
    public void changeWorld(class_3218 to) {
        getWorld().remove(this);
        to.method_8649(this);
    }
}
