/*
 * Summons a Storm Warden when the item is used on a block. On the server it creates the boss,
 * centres it on the block touching the clicked face, turns it to face the user, adds it to the
 * world, plays a sound and uses up one item. On the client it reports success without spawning
 * anything.
 */
package com.veltemex.boss;

import com.veltemex.ModEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * Right-click a block to summon a Storm Warden next to it -- no commands
 * needed. Each use spawns its own Warden.
 */
public class StormWardenSpawnItem extends class_1792 {

    public StormWardenSpawnItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 world)) {
            return class_1269.field_5812;
        }

        // Steps one block out from the clicked face, so the Warden stands in open space in front
        // of that face rather than inside the clicked block.
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        StormWardenEntity boss = ModEntities.STORM_WARDEN.method_5883(world, class_3730.field_16465);
        // If creation fails, a failure result is returned and no item is consumed.
        if (boss == null) {
            return class_1269.field_5814;
        }

        // Adding 180 degrees to the player's yaw turns the Warden toward the player; with no
        // player it faces yaw 0.
        float yaw = context.method_8036() != null ? context.method_8036().method_36454() + 180f : 0f;
        boss.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0f);

        world.method_8649(boss);
        world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(),
                class_3417.field_14792, class_3419.field_15251, 1.0f, 1.2f);

        // Reached only after the spawn, so an item is consumed only for a Warden actually added.
        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.field_5812;
    }
}
