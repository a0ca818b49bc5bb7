/* Stand-in for the host (Minecraft): Registry, values by key and by identifier, in order. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        // Registries never freeze here. Minecraft's throw once frozen, as well as on duplicates.
        if (registry.entries.containsKey(key.id())) {
            throw new IllegalStateException("Duplicate registration of " + key.id());
        }
        registry.entries.put(key.id(), new class_6880.class_6883<>(key, entry));
        return entry;
    }

    /** Registers under an identifier of this registry. */
    public <E extends T> E register(class_2960 id, E value) {
        return method_39197(this, class_5321.method_29179(key, id), value);
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        class_6880.class_6883<T> entry = entries.get(key.id());
        if (entry == null) {
            throw new IllegalStateException("Missing registry entry " + key.id());
        }
        return entry;
    }

    public T get(class_2960 id) {
        class_6880.class_6883<T> entry = entries.get(id);
        // An unknown id gives null here. Minecraft's item registry is a defaulted one and gives
        // air instead.
        return entry == null ? null : entry.comp_349();
    }

    public class_2960 getId(T value) {
        for (class_6880.class_6883<T> entry : entries.values()) {
            if (entry.comp_349() == value) {
                return entry.key().id();
            }
        }
        return null;
    }

    public List<class_2960> ids() {
        return new ArrayList<>(entries.keySet());
    }
}
