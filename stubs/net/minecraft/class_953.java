/* Stand-in for the host (Minecraft): FlyingItemEntityRenderer. */
package net.minecraft;

public class class_953<T extends class_1297> extends class_897<T, class_10017> {

    /**
     * Scale and lit are ignored here, unlike Minecraft, which renders with them.
     */
    public class_953(class_5617.class_5618 context, float scale, boolean lit) {
        super(context);
    }

    @Override
    public class_10017 method_55269() {
        return new class_10017();
    }
}
