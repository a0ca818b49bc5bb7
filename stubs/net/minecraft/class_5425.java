/* Stand-in for the host (Minecraft): ServerWorldAccess. */
package net.minecraft;

public interface class_5425 {
}
