/*
 * Runs after a block is broken while the Excavator Pickaxe is in the main hand and the player is
 * not crouching, and breaks up to eight more blocks around it in a plane chosen from where the
 * player looks. Each extra break goes through the server player's own breaking path, which fires
 * this same event again, so a static flag makes those nested calls return at once.
 */
package com.veltemex;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/** Excavator Pickaxe: crouching mines one block, a normal break mines a 3×3 (depth-1) area. */
public final class ExcavatorMining {

    private ExcavatorMining() {
    }

    /** Guard so the extra {@code breakBlock} calls below don't recurse into this handler. */
    private static boolean breaking = false;

    public static void init() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (breaking || !(player instanceof class_3222 serverPlayer)) {
                return;
            }
            if (!player.method_6047().method_31574(ModItems.EXCAVATOR_PICKAXE) || player.method_5715()) {
                return;
            }

            float pitch = player.method_36455();
            // Looking more than 50 degrees up or down picks the axis whose case below keeps height
            // fixed, giving a flat layer. Otherwise the axis of the player's facing direction
            // gives a wall across the view.
            class_2350.class_2351 axis = Math.abs(pitch) > 50
                    ? class_2350.class_2351.field_11052
                    : player.method_5735().method_10166();

            breaking = true;
            try {
                // a and b each run from -1 to 1, giving a 3×3 grid. The centre is the block
                // already broken, so 9 - 1 = 8 neighbours at most.
                for (int a = -1; a <= 1; a++) {
                    for (int b = -1; b <= 1; b++) {
                        if (a == 0 && b == 0) {
                            continue;
                        }
                        class_2338 neighbor = switch (axis) {
                            case field_11048 -> pos.method_10069(0, a, b);
                            case field_11052 -> pos.method_10069(a, 0, b);
                            case field_11051 -> pos.method_10069(a, b, 0);
                        };
                        class_2680 neighborState = world.method_8320(neighbor);
                        // Skip air and unbreakable blocks.
                        if (neighborState.method_26215()
                                || neighborState.method_26214(world, neighbor) < 0) {
                            continue;
                        }
                        // The pick broke on an earlier block.
                        if (player.method_6047().method_7960()) {
                            // Returning from inside try still runs finally, so the flag is reset.
                            return;
                        }
                        // Skip blocks this tool doesn't speed up.
                        if (player.method_6047().method_7924(neighborState) <= 1) {
                            continue;
                        }
                        // This break fires AFTER again, but the handler sees breaking set and
                        // returns, so the area never spreads past this 3×3.
                        serverPlayer.field_13974.method_14266(neighbor);
                    }
                }
            } finally {
                breaking = false;
            }
        });
    }
}
