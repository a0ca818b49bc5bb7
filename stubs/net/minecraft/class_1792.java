/* Stand-in for the host (Minecraft): Item and its Settings. Settings keep what the host's rules
 * read back: stack size, durability, components, attack values, the mining tool and item tags. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
        // Tag membership comes from the item's settings in this stub. In Minecraft, item tags come
        // from data packs, not from building an item.
        if (settings.tag != null) {
            settings.tag.values.add(this);
        }
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    @Override
    public String toString() {
        return settings.key == null ? "item" : settings.key.id().toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_5321<class_1792> key;
        final Map<class_9331<?>, Object> components = new HashMap<>();
        /** Attack damage over the player's own, and attacks per second added to 4. */
        float attackDamage;
        float attackSpeed;
        String tool;
        float miningSpeed = 1;
        class_6862<class_1792> tag;

        /**
         * The rarity is ignored here, while Minecraft stores it on the item as a component.
         */
        public class_1793 method_7894(class_1814 rarity) {
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public class_1793 method_61648(class_1792 repairIngredient) {
            return this;
        }

        public class_1793 method_61649(int enchantability) {
            return this;
        }

        public class_1793 method_57348(class_9285 modifiers) {
            attackDamage = modifiers.attackDamage();
            attackSpeed = modifiers.attackSpeed();
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, null, class_3489.field_42611, attackDamage, attackSpeed);
        }

        public class_1793 method_66330(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, "pickaxe", null, attackDamage, attackSpeed);
        }

        public class_1793 axe(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, "axe", class_3489.field_42612, attackDamage, attackSpeed);
        }

        /**
         * Only the durability is set here. Minecraft's armor settings also add the defense and
         * toughness modifiers, the equip slot, enchantability and the repair ingredient.
         */
        public class_1793 method_66332(class_1741 material, class_8051 type) {
            return method_7895(material.durability() * type.durabilityFactor);
        }

        private class_1793 tool(class_9886 material, String tool, class_6862<class_1792> tag, float attackDamage,
                float attackSpeed) {
            method_7895(material.durability());
            this.tool = tool;
            this.miningSpeed = material.speed();
            this.tag = tag;
            this.attackDamage = attackDamage + material.attackDamageBonus();
            this.attackSpeed = attackSpeed;
            return this;
        }
    }
}
