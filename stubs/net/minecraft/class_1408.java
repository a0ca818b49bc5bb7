/* Stand-in for the host (Minecraft): EntityNavigation. There is no path-finding here. */
package net.minecraft;

public class class_1408 {
    public void method_6340() {
    }
}
