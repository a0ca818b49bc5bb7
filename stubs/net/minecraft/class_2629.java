/* Stand-in for the host (Minecraft): BossBarS2CPacket, telling a player to show or hide a bar. */
package net.minecraft;

public record class_2629(class_1259 bar, boolean shown) implements class_2596 {
}
