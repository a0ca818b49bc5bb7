/*
 * Lists the nine gems a player can hold, each with a display name, a text colour, a main power
 * name and an optional second power name. It maps each gem to its item and turns a stored name
 * back into a constant; GemData saves name() and reads it back through fromName.
 */
package com.veltemex.gem;

import com.veltemex.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1792;

/**
 * The gem types a player can carry, each with a display name, a colour and
 * up to two powers.
 */
public enum GemType {
    TITAN("Titan Gem", class_124.field_1061, "Ground Pound", "Iron Skin"),
    STORM("Storm Gem", class_124.field_1075, "Lightning Dash", "Thunder Call"),
    LIFE("Life Gem", class_124.field_1060, "Healing Aura", "Life Steal"),
    SHADOW("Shadow Gem", class_124.field_1064, "Shadow Step", "Blind"),
    BERSERKER("Berserker Gem", class_124.field_1065, "Whirlwind", "Rage"),
    FROST("Frost Gem", class_124.field_1068, "Blizzard", "Ice Armor"),
    EXECUTIONER("Executioner Gem", class_124.field_1079, "Updraft", "Gravity Well"),
    /**
     * TIME and MIRROR have no second power, so any reader of secondPower must handle null.
     */
    TIME("Time Gem", class_124.field_1054, "Rewind", null),
    MIRROR("Mirror Gem", class_124.field_1078, "Revenge", null);

    /**
     * Plain fields set once by the constructor; the constructor applies no checks or defaults.
     */
    public final String displayName;
    public final class_124 color;
    public final String mainPower;
    public final String secondPower; // null for gems with only one power

    GemType(String displayName, class_124 color, String mainPower, String secondPower) {
        this.displayName = displayName;
        this.color = color;
        this.mainPower = mainPower;
        this.secondPower = secondPower;
    }

    public class_1792 item() {
        // A switch expression over the enum with no default must cover every constant, so adding a
        // gem without a case here fails to compile.
        return switch (this) {
            case TITAN -> ModItems.TITAN_GEM;
            case STORM -> ModItems.STORM_GEM;
            case LIFE -> ModItems.LIFE_GEM;
            case SHADOW -> ModItems.SHADOW_GEM;
            case BERSERKER -> ModItems.BERSERKER_GEM;
            case FROST -> ModItems.FROST_GEM;
            case EXECUTIONER -> ModItems.EXECUTIONER_GEM;
            case TIME -> ModItems.TIME_GEM;
            case MIRROR -> ModItems.MIRROR_GEM;
        };
    }

    /**
     * Returns null both when nothing is stored and when the string matches no constant; valueOf is
     * case-sensitive, so "titan" or "RUBY" gives null rather than throwing.
     */
    public static GemType fromName(String name) {
        if (name == null) return null;
        try {
            return GemType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
