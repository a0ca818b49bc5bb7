/* Stand-in for the host (Minecraft): EntityEquipmentUpdateS2CPacket. */
package net.minecraft;

import com.mojang.datafixers.util.Pair;

import java.util.List;

public record class_2744(int entityId, List<Pair<class_1304, class_1799>> equipment) implements class_2596 {
}
