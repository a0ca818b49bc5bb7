/* Stand-in for the host (Minecraft): EquipmentAsset. */
package net.minecraft;

public class class_10394 {
}
