/* Stand-in for the host (Minecraft): DamageSources. */
package net.minecraft;

import java.util.Set;

public class class_8109 {

    public class_1282 method_48802(class_1657 player) {
        return new class_1282("player", player, player, player.method_6047(), Set.of());
    }

    public class_1282 method_48812(class_1309 mob) {
        return new class_1282("mob", mob, mob, mob.method_6047(), Set.of());
    }

    public class_1282 method_48818(class_1297 attacker) {
        return new class_1282("thorns", attacker, attacker, null, Set.of());
    }

    /**
     * Each of these three builds a new source per call; Minecraft reuses cached ones.
     */
    public class_1282 method_48809() {
        return new class_1282("lightningBolt", null, null, null, Set.of());
    }

    public class_1282 method_51847() {
        return new class_1282("genericKill", null, null, null, Set.of(class_8103.field_42242));
    }

    public class_1282 method_48827() {
        return new class_1282("fall", null, null, null, Set.of(class_8103.field_42250));
    }

    /** A projectile hit: the shooter attacks, the projectile is the source, the weapon fired it. */
    public class_1282 projectile(class_1297 projectile, class_1297 shooter, class_1799 weapon) {
        return new class_1282("projectile", projectile, shooter, weapon, Set.of());
    }
}
