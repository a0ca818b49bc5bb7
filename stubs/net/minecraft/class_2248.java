/* Stand-in for the host (Minecraft): Block, with its hardness and the tool it is made for. */
package net.minecraft;

public class class_2248 {
    final float hardness;
    /** "pickaxe" for blocks a pickaxe mines fast, else null. */
    final String tool;
    private final class_2680 state = new class_2680(this);

    public class_2248(float hardness, String tool) {
        this.hardness = hardness;
        this.tool = tool;
    }

    public class_2680 method_9564() {
        return state;
    }
}
