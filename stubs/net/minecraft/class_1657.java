/* Stand-in for the host (Minecraft): PlayerEntity. It keeps the inventory, the cursor stack,
 * item cooldowns, the creative and spectator flags, a team, the attack cooldown and every message
 * it is sent (printed as it comes). Its host actions are a person's: attack, use an item, use it
 * on a block, and hit with a projectile. */
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class class_1657 extends class_1309 {
    public final class_1703 field_7512 = new class_1703();
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();
    private final String name;
    public final List<Message> messages = new ArrayList<>();
    public boolean creative;
    public boolean spectator;
    public String team;
    private int ticksSinceAttack = 100;

    /** A message as the player saw it, in chat or on the action bar. */
    public record Message(String text, boolean actionBar) {
    }

    public class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    @Override
    protected class_5132.class_5133 defaultAttributes() {
        return method_26827().method_26868(class_5134.field_23721, 1);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    /** Where the inventory keeps each equipment slot. */
    private int inventorySlot(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.field_7545;
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
            case field_6171 -> 40;
        };
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(inventorySlot(slot));
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(inventorySlot(slot), stack);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add(new Message(message.getString(), actionBar));
        System.out.println(name + (actionBar ? " [action bar] " : " [chat] ") + message.getString());
    }

    public boolean method_68878() {
        return creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    @Override
    public boolean method_5722(class_1297 other) {
        return team != null && other instanceof class_1657 player && Objects.equals(team, player.team);
    }

    /** Progress of the attack cooldown, 1 when charged: 4 attacks a second plus the weapon's speed. */
    public float method_7261(float tickDelta) {
        float ticksPerAttack = 20 / (4 + method_6047().attackSpeed());
        return Math.min(1, (ticksSinceAttack + tickDelta) / ticksPerAttack);
    }

    @Override
    void countDown() {
        super.countDown();
        cooldowns.tick();
        ticksSinceAttack++;
    }

    /** Host action: AttackEntityCallback, then unless it answered other than PASS, the hit. */
    public boolean attack(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker()
                .interact(this, getWorld(), class_1268.field_5808, target, new class_3966(target));
        if (result != class_1269.field_5811) {
            return false;
        }
        float damage = (float) method_5996(class_5134.field_23721).method_6194() + method_6047().attackDamage();
        ticksSinceAttack = 0;
        return target.method_64397((class_3218) getWorld(), method_48923().method_48802(this), damage);
    }

    /** Host action: a projectile fired from the main-hand weapon hits the target. */
    public boolean shoot(class_1309 target, float damage) {
        class_1297 projectile = class_1299.ARROW.method_5883(getWorld(), class_3730.field_16471);
        projectile.method_5814(target.method_23317(), target.method_23323(0.5), target.method_23321());
        return target.method_64397((class_3218) getWorld(), method_48923().projectile(projectile, this, method_6047()), damage);
    }

    /** Host action: right-click with the item in that hand, refused while the item cools down. */
    public class_1269 use(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || cooldowns.method_7904(stack)) {
            return class_1269.field_5811;
        }
        return stack.method_7909().method_7836(getWorld(), this, hand);
    }

    /** Host action: right-click a block's face with the main-hand item. */
    public class_1269 useOnBlock(class_2338 pos, class_2350 side) {
        class_1799 stack = method_6047();
        if (stack.method_7960() || cooldowns.method_7904(stack)) {
            return class_1269.field_5811;
        }
        return stack.method_7909().method_7884(new class_1838(this, class_1268.field_5808, pos, side));
    }
}
