/* Stand-in for the host (Minecraft): ToolComponent. */
package net.minecraft;

public class class_9424 {
}
