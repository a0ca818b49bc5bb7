/* Stand-in for the host (Minecraft): BlockState. */
package net.minecraft;

public class class_2680 {
    public final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    /**
     * Minecraft also counts cave_air and void_air.
     */
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return block.hardness;
    }
}
