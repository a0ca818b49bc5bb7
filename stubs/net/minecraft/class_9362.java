/* Stand-in for the host (Minecraft): MaceItem. */
package net.minecraft;

public class class_9362 extends class_1792 {

    public class_9362(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_9424 method_58412() {
        return new class_9424();
    }

    /** The mace's 5 attack damage over the player's 1, at 0.6 attacks a second. */
    public static class_9285 method_59532() {
        return new class_9285(5, -3.4f);
    }
}
