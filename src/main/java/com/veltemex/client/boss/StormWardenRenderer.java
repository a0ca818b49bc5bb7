/*
 * Draws the Storm Warden with a biped model baked from an existing vanilla model layer and a
 * shadow radius of 0.5. Every render state gets the same fixed texture, and a fresh empty state
 * object is made whenever one is requested.
 */
package com.veltemex.client.boss;

import com.veltemex.boss.StormWardenEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

/**
 * Basic renderer -- reuses an existing model layer with the boss's own
 * texture, so no custom 3D model is needed.
 */
@Environment(EnvType.CLIENT)
public class StormWardenRenderer extends class_909<StormWardenEntity, class_10034, class_572<class_10034>> {

    /**
     * Resolved inside the mod's own namespace and returned for every state, so the Warden's look
     * never changes.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("veltemex", "textures/entity/storm_warden.png");

    public StormWardenRenderer(class_5617.class_5618 context) {
        // The final argument, 0.5f, is the shadow radius under the model.
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5f);
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
