/* Stand-in for the host (Minecraft): WindChargeEntity, a plain projectile that goes after 5 seconds. */
package net.minecraft;

public class class_8956 extends class_1676 {

    public class_8956(class_1299<? extends class_8956> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6012 > 100) {
            method_31472();
        }
    }
}
