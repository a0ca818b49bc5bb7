/* Stand-in for the host (Minecraft): HostileEntity; also the plain mob the host makes for the
 * vanilla hostile types. */
package net.minecraft;

public class class_1588 extends class_1308 {

    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26918() {
        return method_26827().method_26867(class_5134.field_23717).method_26867(class_5134.field_23721);
    }

    @Override
    protected class_5132.class_5133 defaultAttributes() {
        return method_26918();
    }
}
