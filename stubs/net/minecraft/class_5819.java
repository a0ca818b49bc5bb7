/* Stand-in for the host (Minecraft): Random, backed by java.util.Random and seedable. */
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    public void method_43052(long seed) {
        random.setSeed(seed);
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
