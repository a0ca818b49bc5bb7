/* Stand-in for the host (Minecraft): WanderAroundFarGoal. It does nothing here. */
package net.minecraft;

public class class_1394 extends class_1352 {
    public class_1394(class_1308 mob, double speed) {
    }
}
