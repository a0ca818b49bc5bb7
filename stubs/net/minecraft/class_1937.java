/* Stand-in for the host (Minecraft): World. It holds the entities, the block states set in it
 * (air elsewhere) and one flat ground height, and tracks entities for its players. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1922 {
    public static final double GROUND_Y = 64;

    final double groundY = GROUND_Y;
    private final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_75260() {
        return server.method_3780();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * This always returns true and updates no neighbours. Minecraft returns false when the state
     * is unchanged or the position is outside the world's height limits.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    /** Adds the entity; every player in the world starts tracking it (and a new player, the rest). */
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        for (class_1297 other : List.copyOf(entities)) {
            if (other instanceof class_3222 player) {
                entity.method_5837(player);
            }
            if (entity instanceof class_3222 player) {
                other.method_5837(player);
            }
        }
        entities.add(entity);
        return true;
    }

    void remove(class_1297 entity) {
        if (entities.remove(entity)) {
            for (class_1297 other : List.copyOf(entities)) {
                if (other instanceof class_3222 player) {
                    entity.method_5742(player);
                }
                if (entity instanceof class_3222 player) {
                    other.method_5742(player);
                }
            }
        }
    }

    public List<class_1297> entities() {
        return List.copyOf(entities);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<class_3222> method_18456() {
        return method_8390(class_3222.class, new class_238(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), p -> true);
    }

    /**
     * No sound is sent here. Minecraft plays it to nearby players other than the one given.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound,
            class_3419 category, float volume, float pitch) {
    }

    public class_8109 method_48963() {
        return new class_8109();
    }

    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }

    /** One game tick of the world: each entity ages and ticks, moves by its velocity and counts down. */
    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) {
                entity.field_6012++;
                entity.method_5773();
            }
            if (!entity.method_31481()) {
                entity.move();
                entity.countDown();
            }
        }
    }
}
