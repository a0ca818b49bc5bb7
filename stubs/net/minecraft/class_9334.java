/* Stand-in for the host (Minecraft): DataComponentTypes. */
package net.minecraft;

import com.google.gson.JsonElement;

import java.util.List;

public final class class_9334 {
    public static final class_9331<class_9424> field_50077 = new class_9331<>("minecraft:tool", null);
    public static final class_9331<class_10590> field_55878 = new class_9331<>("minecraft:weapon", null);
    public static final class_9331<Boolean> field_49641 = new class_9331<>("minecraft:enchantment_glint_override", JsonElement::getAsBoolean);
    public static final class_9331<class_9290> field_49632 = new class_9331<>("minecraft:lore", null);
    /** PROFILE: here the profile is the player's name. */
    public static final class_9331<String> field_49617 = new class_9331<>("minecraft:profile", JsonElement::getAsString);

    /**
     * Only these five component types exist in this stub, while Minecraft defines many more.
     */
    static final List<class_9331<?>> ALL = List.of(field_50077, field_55878, field_49641, field_49632, field_49617);
}
