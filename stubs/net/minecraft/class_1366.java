/* Stand-in for the host (Minecraft): MeleeAttackGoal. It does nothing here. */
package net.minecraft;

public class class_1366 extends class_1352 {
    public class_1366(class_1308 mob, double speed, boolean pauseWhenIdle) {
    }
}
