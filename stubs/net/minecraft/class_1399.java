/* Stand-in for the host (Minecraft): RevengeGoal. The mob targets whoever last hurt it. */
package net.minecraft;

public class class_1399 extends class_1352 {
    private final class_1308 mob;
    private class_1309 avenged;

    public class_1399(class_1308 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
    }

    @Override
    void tick() {
        class_1309 attacker = mob.method_6065();
        if (attacker != null && attacker != avenged && attacker.method_5805() && attacker != mob) {
            avenged = attacker;
            mob.method_5980(attacker);
        }
    }
}
