/* Stand-in for the host (Minecraft): LivingEntity. It keeps health, attributes built from the
 * type's defaults, status effects, equipment, the item in use and the last attacker, and runs the
 * host's damage rules with Fabric's damage and death events. */
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    /** Default attributes by type, as FabricDefaultAttributeRegistry registers them. */
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private final Map<class_6880<class_1320>, class_1324> attributes;
    private float health;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private class_1268 activeHand;
    private int itemUseTimeLeft;
    private class_1309 attacker;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        attributes = DEFAULTS.getOrDefault(type, defaultAttributes().method_26866()).instances();
        health = method_6063();
    }

    /** The attributes every living thing has. */
    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725).method_26867(class_5134.field_23728)
                .method_26867(class_5134.field_47760);
    }

    protected class_5132.class_5133 defaultAttributes() {
        return method_26827();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    public void method_6025(float amount) {
        if (health > 0) {
            method_6033(health + amount);
        }
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    /**
     * Here the new effect always replaces the old one and true comes back, while Minecraft can
     * refuse an effect and keeps a stronger or longer one.
     */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> type) {
        return effects.remove(type) != null;
    }

    public boolean method_6059(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    public class_1293 method_6112(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && activeHand == null) {
            activeHand = hand;
            itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
        }
    }

    public class_1799 method_6030() {
        return activeHand == null ? class_1799.field_8037 : method_5998(activeHand);
    }

    public boolean method_6039() {
        return method_6030().method_31574(class_1802.field_8255);
    }

    public void method_6021() {
        activeHand = null;
        itemUseTimeLeft = 0;
    }

    public void method_6075() {
        method_6021();
    }

    public class_1309 method_6065() {
        return attacker;
    }

    /**
     * Only the world is compared here, while Minecraft also traces a line between the eyes that
     * blocks can stop.
     */
    public boolean method_6057(class_1297 other) {
        return other.getWorld() == getWorld();
    }

    /**
     * This always succeeds at the exact spot here, while Minecraft looks for ground below and can
     * fail.
     */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        method_5814(x, y, z);
        return true;
    }

    public void method_6104(class_1268 hand) {
    }

    public boolean method_6101() {
        return false;
    }

    public boolean method_6094() {
        return false;
    }

    protected float method_6107() {
        return 1;
    }

    public float method_6017() {
        return 1;
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    /** A mob's melee hit: its ATTACK_DAMAGE as a mob attack. */
    public boolean method_6121(class_3218 world, class_1297 target) {
        class_1324 damage = method_5996(class_5134.field_23721);
        return target.method_64397(world, method_48923().method_48812(this),
                damage == null ? 0 : (float) damage.method_6194());
    }

    /**
     * The host's damage: ALLOW_DAMAGE may cancel; a hit inside the invulnerable time (above 10
     * ticks) is ignored unless it bypasses invulnerability; a raised shield takes it all; else the
     * health falls, and AFTER_DAMAGE fires, or at zero ALLOW_DEATH and the death.
     */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // The full amount lands here, with no armor, resistance or absorption, and any hit in the
        // invulnerable time is dropped, while Minecraft applies a bigger hit's excess over the
        // last one.
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        boolean bypass = source.method_48789(class_8103.field_42242);
        if (!bypass && field_6008 > 10) {
            return false;
        }
        // A raised shield here blocks from every side at once, while Minecraft blocks only hits
        // from in front, after a short delay.
        if (!bypass && method_6039()) {
            ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, 0, true);
            return false;
        }
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
        }
        field_6008 = 20;
        health = Math.max(0, health - amount);
        if (health > 0) {
            ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        } else if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            method_6078(source);
        } else {
            health = 1;
        }
        return true;
    }

    /** Death: AFTER_DEATH fires; a dead mob leaves the world, a dead player stays until respawned. */
    public void method_6078(class_1282 source) {
        health = 0;
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        if (!(this instanceof class_1657)) {
            method_31472();
        }
    }

    /** The host counts effects, the item in use and the invulnerable time down after moving. */
    @Override
    void countDown() {
        effects.values().removeIf(effect -> !effect.tick());
        if (field_6008 > 0) {
            field_6008--;
        }
        class_1799 active = method_6030();
        if (activeHand != null && active.method_7960()) {
            method_6021();
        } else if (activeHand != null) {
            active.method_7909().method_7852(getWorld(), this, active, itemUseTimeLeft);
            if (activeHand != null && --itemUseTimeLeft <= 0) {
                method_6021();
            }
        }
    }
}
