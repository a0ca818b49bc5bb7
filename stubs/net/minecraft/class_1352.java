/* Stand-in for the host (Minecraft): Goal. Goals here do nothing unless they pick a target. */
package net.minecraft;

public abstract class class_1352 {
    void tick() {
    }
}
