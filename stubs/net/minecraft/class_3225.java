/* Stand-in for the host (Minecraft): ServerPlayerInteractionManager. Breaking a block turns it to
 * air, wears the tool and fires PlayerBlockBreakEvents.AFTER. */
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3225 {
    private final class_3222 player;

    class_3225(class_3222 player) {
        this.player = player;
    }

    public boolean method_14266(class_2338 pos) {
        class_1937 world = player.getWorld();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || state.method_26214(world, pos) < 0) {
            return false;
        }
        world.method_8501(pos, class_2246.field_10124.method_9564());
        player.method_6047().method_7970(1, player, class_1304.field_6173);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
        return true;
    }
}
