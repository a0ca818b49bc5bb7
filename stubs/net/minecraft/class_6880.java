/* Stand-in for the host (Minecraft): RegistryEntry, a value as held by a registry. */
package net.minecraft;

public interface class_6880<T> {

    T comp_349();

    static <T> class_6880<T> method_40223(T value) {
        return new class_6883<>(null, value);
    }

    /** Reference: an entry registered under a key. */
    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
    }
}
