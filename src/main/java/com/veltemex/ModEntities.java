/*
 * Registers the Storm Warden and Giant Fist entity types as static fields when the class is first
 * loaded. VelteMex's call to init both triggers that loading and gives the Storm Warden its
 * default attributes. Each type is built and registered with the same key, so the built type
 * matches its registry entry.
 */
package com.veltemex;

import com.veltemex.boss.StormWardenEntity;
import com.veltemex.gem.GiantFistEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Registers the mod's entity types. */
public final class ModEntities {

    private ModEntities() {
    }

    private static final class_5321<class_1299<?>> STORM_WARDEN_KEY =
            class_5321.method_29179(class_7924.field_41266, class_2960.method_60655(VelteMex.MOD_ID, "storm_warden"));

    public static final class_1299<StormWardenEntity> STORM_WARDEN = class_2378.method_39197(
            class_7923.field_41177,
            STORM_WARDEN_KEY,
            class_1299.class_1300.method_5903(StormWardenEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.95f)
                    .method_19947()
                    .method_27299(10)
                    .method_5905(STORM_WARDEN_KEY));

    private static final class_5321<class_1299<?>> GIANT_FIST_KEY =
            class_5321.method_29179(class_7924.field_41266, class_2960.method_60655(VelteMex.MOD_ID, "giant_fist"));

    public static final class_1299<GiantFistEntity> GIANT_FIST = class_2378.method_39197(
            class_7923.field_41177,
            GIANT_FIST_KEY,
            class_1299.class_1300.<GiantFistEntity>method_5903(GiantFistEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f)
                    .method_27299(8)
                    .method_27300(1)
                    .method_5905(GIANT_FIST_KEY));

    public static void init() {
        // Reading STORM_WARDEN forces the static registrations above to run first.
        FabricDefaultAttributeRegistry.register(STORM_WARDEN, StormWardenEntity.createAttributes());
    }
}
