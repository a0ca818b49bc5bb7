/* Stand-in for the host (Minecraft): ActiveTargetGoal. Without a valid target, the mob targets the
 * nearest living player within its FOLLOW_RANGE who is neither creative nor spectator. */
package net.minecraft;

import java.util.Comparator;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    @Override
    void tick() {
        class_1309 target = mob.method_5968();
        if (target != null && valid(target)) {
            return;
        }
        class_1324 range = mob.method_5996(class_5134.field_23717);
        double reach = range == null ? 16 : range.method_6194();
        mob.method_5980(mob.getWorld().method_8390(targetClass, mob.method_5829().method_1014(reach),
                        t -> valid(t) && mob.method_5858(t) <= reach * reach).stream()
                .min(Comparator.comparingDouble(mob::method_5858)).orElse(null));
    }

    private boolean valid(class_1309 target) {
        return target.method_5805() && target.getWorld() == mob.getWorld()
                && !(target instanceof class_1657 player && (player.method_68878() || player.method_7325()));
    }
}
