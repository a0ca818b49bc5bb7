package com.veltemex.gem;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

/**
 * Per-player storage for which gem a player currently carries, attached
 * directly to the player entity. Saved with the player and kept on death.
 */
public final class GemData {

    private GemData() {}

    /**
     * Stored as the enum name, so renaming a GemType constant makes saved players read back as no
     * gem.
     */
    private static final AttachmentType<String> GEM = AttachmentRegistry.<String>builder()
            .persistent(Codec.STRING)
            .copyOnDeath()
            .buildAndRegister(class_2960.method_60655("veltemex", "gem"));

    public static GemType get(class_1657 player) {
        // Returns null when no gem was ever set or the saved name no longer matches a constant.
        return GemType.fromName(player.getAttached(GEM));
    }

    public static void set(class_1657 player, GemType gem) {
        player.setAttached(GEM, gem.name());
    }

    /** Force class init so the attachment type is registered at startup. */
    public static void init() {
        // no-op: referencing the class loads GEM and registers it.
    }
}
