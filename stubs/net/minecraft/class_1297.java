/* Stand-in for the host (Minecraft): Entity. It keeps position, rotation, velocity, fall state,
 * size and attachments, and moves by its velocity each game tick over the world's flat ground. */
package net.minecraft;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entities here move over one flat ground height and collide with no blocks, while Minecraft
 * collides them with the blocks around them.
 */
public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public final class_5819 field_5974 = new class_5819();
    public int field_6008;
    public int field_6012;
    public float field_6017;

    final class_1299<?> type;
    private class_1937 world;
    private final int id = NEXT_ID.incrementAndGet();
    UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean onGround;
    private boolean noGravity;
    private boolean sneaking;
    private int frozenTicks, fireTicks;
    private boolean removed;
    private float width, height;
    final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.width = type.width;
        this.height = type.height;
    }

    public class_1937 getWorld() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Every entity's eyes sit at 0.85 of its height here, while Minecraft takes the eye height
     * from the entity type, 1.62 for a standing player rather than 1.53.
     */
    public double method_23320() {
        return y + height * 0.85;
    }

    public double method_23323(double heightScale) {
        return y + height * heightScale;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * The world, the flags and the camera reset are ignored here and the call always succeeds,
     * while Minecraft's teleport can move the entity into the given world.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw,
            float pitch, boolean resetCamera) {
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        method_18800(velocity.field_1352 + x, velocity.field_1351 + y, velocity.field_1350 + z);
    }

    /** The look direction from yaw and pitch. */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_2350 method_5735() {
        return class_2350.fromYaw(yaw);
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5624() {
        return false;
    }

    public int method_32312() {
        return frozenTicks;
    }

    public void method_32317(int frozenTicks) {
        this.frozenTicks = frozenTicks;
    }

    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, (int) (seconds * 20));
    }

    public int method_20802() {
        return fireTicks;
    }

    public boolean method_5765() {
        return false;
    }

    public boolean method_5799() {
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    /** Players on the same team are teammates; nothing else is. */
    public boolean method_5722(class_1297 other) {
        // This is always false for a non-player here, while in Minecraft any entity on a
        // scoreboard team can have teammates.
        return false;
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public void method_18382() {
        float scale = this instanceof class_1309 living && living.method_5996(class_5134.field_47760) != null
                ? (float) living.method_5996(class_5134.field_47760).method_6194() : 1;
        width = type.width * scale;
        height = type.height * scale;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        if (!removed) {
            removed = true;
            if (world != null) {
                world.remove(this);
            }
        }
    }

    public class_2561 method_5477() {
        return class_2561.method_43471(type.translationKey());
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    public class_5455 method_56673() {
        return class_5455.INSTANCE;
    }

    /** Only living things take damage here. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public void method_5773() {
    }

    /** The host's movement: the velocity is added, the ground stops a fall, then gravity and drag. */
    void move() {
        x += velocity.field_1352;
        y += velocity.field_1351;
        z += velocity.field_1350;
        if (velocity.field_1351 < 0 && !onGround) {
            field_6017 -= (float) velocity.field_1351;
        }
        double ground = world.groundY;
        if (y <= ground && !noGravity) {
            y = ground;
            boolean landed = !onGround;
            onGround = true;
            velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
            float fell = field_6017;
            field_6017 = 0;
            if (landed && fell > 3 && world instanceof class_3218 server) {
                method_64397(server, new class_8109().method_48827(), (float) Math.ceil(fell - 3));
            }
        } else {
            onGround = false;
        }
        // Every entity here falls with the living 0.08 gravity, while Minecraft gives items and
        // projectiles their own gravity.
        if (!noGravity) {
            double drag = onGround ? 0.546 : 0.91;
            velocity = new class_243(velocity.field_1352 * drag, (velocity.field_1351 - 0.08) * 0.98,
                    velocity.field_1350 * drag);
        }
    }

    /** Counted down by the host after the entity moved; living things override it. */
    void countDown() {
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    public <A> A setAttached(AttachmentType<A> type, A value) {
        @SuppressWarnings("unchecked")
        A old = (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
        return old;
    }

    @Override
    public String toString() {
        return method_5477().getString() + "#" + id;
    }
}
