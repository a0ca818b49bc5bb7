/* Stand-in for the host (Minecraft): WeaponComponent (item damage per attack). */
package net.minecraft;

public record class_10590(int itemDamagePerAttack) {
}
