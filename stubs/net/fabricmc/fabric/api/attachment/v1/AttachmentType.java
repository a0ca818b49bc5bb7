/* Stand-in for the host (Fabric API): AttachmentType. Persistent types are saved with the player;
 * copy-on-death types pass to the respawned player. */
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public record AttachmentType<A>(class_2960 identifier, Codec<A> persistenceCodec, boolean copyOnDeath) {
    public static final List<AttachmentType<?>> ALL = new CopyOnWriteArrayList<>();
}
