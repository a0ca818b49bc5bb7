/* Stand-in for the host (Minecraft): TagKey. Item tags hold their items here, filled as the
 * items are built; other tags are matched by identity. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    public final class_2960 id;
    final Set<T> values = new HashSet<>();

    class_6862(String path) {
        this.id = class_2960.method_60655("minecraft", path);
    }
}
