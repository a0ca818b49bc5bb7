/* Stand-in for the host (Minecraft): DamageType. */
package net.minecraft;

public class class_8110 {
}
