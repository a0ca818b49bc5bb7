/* Stand-in for the host (Minecraft): ServerWorld. Particles are not drawn. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final class_3215 chunkManager = new class_3215(this);

    public class_3218(MinecraftServer server) {
        super(server);
    }

    /**
     * Sends nothing and returns 0; Minecraft counts players sent to.
     */
    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx,
            double dy, double dz, double speed) {
        return 0;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }
}
