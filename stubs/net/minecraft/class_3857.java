/* Stand-in for the host (Minecraft): ThrownItemEntity. */
package net.minecraft;

public abstract class class_3857 extends class_1676 {

    public class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected abstract class_1792 method_16942();
}
