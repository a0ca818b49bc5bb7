/* Stand-in for the host (Minecraft): AttributeModifiersComponent, reduced to the attack values. */
package net.minecraft;

public record class_9285(float attackDamage, float attackSpeed) {
}
