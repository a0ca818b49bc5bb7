/* Stand-in for the host (Minecraft): Packet. */
package net.minecraft;

public interface class_2596 {
}
