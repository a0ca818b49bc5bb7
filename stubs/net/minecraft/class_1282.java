/* Stand-in for the host (Minecraft): DamageSource, with its attacker, direct source, weapon and
 * damage-type tags. */
package net.minecraft;

import java.util.Set;

/**
 * Keeps the weapon it is given; Minecraft's DamageSource reads the weapon from its direct source
 * entity instead.
 */
public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_1799 weapon;
    private final Set<class_6862<class_8110>> tags;

    public class_1282(String name, class_1297 source, class_1297 attacker, class_1799 weapon,
            Set<class_6862<class_8110>> tags) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
        this.weapon = weapon;
        this.tags = tags;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public class_1297 method_5526() {
        return source;
    }

    public class_1799 method_60948() {
        return weapon;
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        return tags.contains(tag);
    }

    public String getName() {
        return name;
    }
}
