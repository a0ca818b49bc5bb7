/* Stand-in for the host (Minecraft): ItemStack, with its count, damage, components and
 * enchantments. CODEC reads the JSON form {id, count, components} through the item registry. */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    public static final Codec<class_1799> field_24671 = class_1799::parse;

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components;
    final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        this.components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.settings.components);
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * An empty stack gives null here, where Minecraft gives the air item.
     */
    public class_1792 method_7909() {
        return method_7960() ? null : item;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return !method_7960() && tag.values.contains(item);
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public int method_7914() {
        return item == null ? 64 : item.settings.maxCount;
    }

    public int method_7919() {
        return damage;
    }

    public boolean method_7963() {
        return !method_7960() && item.settings.maxDamage > 0;
    }

    /** Wears the stack; it breaks (empties) once its damage reaches its durability. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // The entity and slot are ignored here. Unlike Minecraft, creative players and Unbreaking
        // never spare the stack, and nothing is told when it breaks.
        if (method_7963()) {
            damage += amount;
            if (damage >= item.settings.maxDamage) {
                count = 0;
            }
        }
    }

    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 player && player.method_68878())) {
            count -= amount;
        }
    }

    public float method_7924(class_2680 state) {
        return !method_7960() && item.settings.tool != null && item.settings.tool.equals(state.block.tool)
                ? item.settings.miningSpeed : 1;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        return (T) components.get(type);
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    float attackDamage() {
        return method_7960() ? 0 : item.settings.attackDamage;
    }

    float attackSpeed() {
        return method_7960() ? 0 : item.settings.attackSpeed;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }

    /**
     * Only a Gson object is read here, whatever the ops. Minecraft's codec decodes through any
     * DynamicOps and rejects counts outside 1 to 99.
     */
    private static <T> DataResult<class_1799> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
        if (!(input instanceof JsonObject json) || !json.has("id")) {
            return DataResult.error(() -> "Not an item stack: " + input);
        }
        class_1792 item = class_7923.field_41178.get(class_2960.parse(json.get("id").getAsString()));
        if (item == null) {
            return DataResult.error(() -> "Unknown item " + json.get("id"));
        }
        class_1799 stack = new class_1799(item, json.has("count") ? json.get("count").getAsInt() : 1);
        JsonObject components = json.has("components") ? json.getAsJsonObject("components") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : components.entrySet()) {
            class_9331<?> type = class_9334.ALL.stream()
                    .filter(t -> t.id().equals(class_2960.parse(entry.getKey()).toString()) && t.fromJson() != null)
                    .findFirst().orElse(null);
            if (type == null) {
                return DataResult.error(() -> "Unknown component " + entry.getKey());
            }
            try {
                stack.components.put(type, type.fromJson().apply(entry.getValue()));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Bad component " + entry.getKey() + ": " + e.getMessage());
            }
        }
        return DataResult.success(stack);
    }
}
