/*
 * Registers every item as a static field through register, which makes a key under MOD_ID, hands
 * it to the settings and registers what the factory builds from them. Static fields initialise top
 * to bottom, so SHADOW_ASSET and SHADOW_MATERIAL must stay above the four armor pieces that read
 * them. The gem helper gives all gems one look, with their power list as colored lore. init only
 * places items into creative tabs.
 */
package com.veltemex;

import com.veltemex.boss.StormWardenSpawnItem;
import com.veltemex.gem.GemRerollItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_10191;
import net.minecraft.class_10394;
import net.minecraft.class_10590;
import net.minecraft.class_124;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3489;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8051;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.class_9362;
import net.minecraft.class_9886;

/** Registers the mod's items and adds them to the creative tabs. */
public final class ModItems {

    private ModItems() {
    }

    /** Wind mace: a vanilla-style mace that triggers the dash. */
    public static final class_1792 WIND_MACE = register(
            "wind_mace",
            class_9362::new,
            new class_1792.class_1793()
                    .method_7894(class_1814.field_8904)
                    .method_7895(500)
                    .method_57349(class_9334.field_50077, class_9362.method_58412())
                    .method_61648(class_1802.field_49821)
                    .method_57348(class_9362.method_59532())
                    .method_61649(15)
                    .method_57349(class_9334.field_55878, new class_10590(1)));

    /**
     * A plain item with no behaviour of its own. It sets the same boolean component as the gems
     * and the golden head.
     */
    public static final class_1792 STORM_CORE = register(
            "storm_core",
            class_1792::new,
            new class_1792.class_1793()
                    .method_7894(class_1814.field_8904)
                    .method_57349(class_9334.field_49641, true));

    /**
     * StormBladeItem supplies the right-click heal. The material and the two floats set its combat
     * values, and the material is the same one the Excavator Pickaxe uses.
     */
    public static final class_1792 STORM_BLADE = register(
            "storm_blade",
            StormBladeItem::new,
            new class_1792.class_1793()
                    .method_7894(class_1814.field_8904)
                    .method_66333(class_9886.field_52590, 5.0f, -2.4f));

    /**
     * Its use comes from StormWardenSpawnItem, and it has no extra settings.
     */
    public static final class_1792 STORM_WARDEN_SPAWN_EGG = register(
            "storm_warden_spawn_egg",
            StormWardenSpawnItem::new,
            new class_1792.class_1793());

    /**
     * Each string becomes one lore line in the given color. Gem items are plain class_1792, so the
     * item class itself performs none of the powers the text describes.
     */
    public static final class_1792 TITAN_GEM = gem("titan_gem", class_124.field_1061,
            "Weapon: any Sword",
            "Combo: 5 sword hits in a row = Giant Fists",
            "G - Ground Pound: jump and slam the ground",
            "H - Iron Skin: Resistance II for 10 seconds");

    public static final class_1792 STORM_GEM = gem("storm_gem", class_124.field_1075,
            "Weapon: Trident",
            "Combo: 5 trident hits = Thunderstorm (3 lightning bolts)",
            "G - Lightning Dash: zip 10 blocks forward",
            "H - Thunder Call: lightning strikes who you look at");

    public static final class_1792 LIFE_GEM = gem("life_gem", class_124.field_1060,
            "Weapon: Bow",
            "Combo: 5 arrow hits = Vampire Arrows (Wither + heal you)",
            "G - Healing Aura: Regeneration II for you and your team",
            "H - Life Steal: your next 3 hits heal you");

    public static final class_1792 SHADOW_GEM = gem("shadow_gem", class_124.field_1064,
            "Weapon: Storm Blade",
            "Crouch: untouchable for 2 seconds (30 second cooldown)",
            "Combo: 5 Storm Blade hits = vanish, next hit does double damage",
            "G - Shadow Step: teleport behind who you look at",
            "H - Blind: Darkness and Blindness on everyone near you");

    public static final class_1792 BERSERKER_GEM = gem("berserker_gem", class_124.field_1065,
            "Weapon: Axe",
            "Combo: 5 axe crits in a row = stun them for 3 seconds",
            "G - Whirlwind: spin and hit everyone around you 3 times",
            "H - Rage: the lower your health, the stronger you get");

    public static final class_1792 FROST_GEM = gem("frost_gem", class_124.field_1068,
            "Weapon: Crossbow",
            "Combo: 5 crossbow hits = Frozen (stunned and freezing)",
            "G - Blizzard: freeze and slow everyone near you",
            "H - Ice Armor: 4 extra hearts and Resistance for 10 seconds");

    /**
     * A line starting with spaces is its own lore line that continues the entry above, splitting
     * one long description in two.
     */
    public static final class_1792 EXECUTIONER_GEM = gem("executioner_gem", class_124.field_1079,
            "Weapon: Mace",
            "Combo: 3 mace smashes in a row = your next mace hit",
            "   one-shots a player (even through a totem!)",
            "G - Updraft: launch yourself high into the air",
            "H - Gravity Well: pull in and slow everyone near you");

    /**
     * Gems may pass any number of lines; this one and MIRROR_GEM list only a G power.
     */
    public static final class_1792 TIME_GEM = gem("time_gem", class_124.field_1054,
            "G - Rewind: go back to where you were 3 seconds ago");

    public static final class_1792 MIRROR_GEM = gem("mirror_gem", class_124.field_1078,
            "G - Revenge: the last hit you took (in the last 5 seconds)",
            "   goes back on whoever did it");

    /**
     * Key naming the "shadow" asset under MOD_ID. SHADOW_MATERIAL passes it as its last argument,
     * which links the material to that asset.
     */
    public static final class_5321<class_10394> SHADOW_ASSET = class_5321.method_29179(
            class_10191.field_55214, class_2960.method_60655(VelteMex.MOD_ID, "shadow"));

    /**
     * Going by the slots passed to shadowArmor below, the map gives boots 3, leggings 6,
     * chestplate 8 and helmet 3, which is 20 over a full set. The fifth slot, field_48838, gets
     * 11, but no shadow item uses that slot.
     */
    public static final class_1741 SHADOW_MATERIAL = new class_1741(
            37,
            Map.of(
                    class_8051.field_41937, 3,
                    class_8051.field_41936, 6,
                    class_8051.field_41935, 8,
                    class_8051.field_41934, 3,
                    class_8051.field_48838, 11
            ),
            15,
            class_3417.field_21866,
            3.0f,
            0.1f,
            class_3489.field_54064,
            SHADOW_ASSET);

    /**
     * Each piece passes SHADOW_MATERIAL with its own slot, so its value comes from the map above.
     */
    public static final class_1792 SHADOW_HELMET = shadowArmor("shadow_helmet", class_8051.field_41934);
    public static final class_1792 SHADOW_CHESTPLATE = shadowArmor("shadow_chestplate", class_8051.field_41935);
    public static final class_1792 SHADOW_LEGGINGS = shadowArmor("shadow_leggings", class_8051.field_41936);
    public static final class_1792 SHADOW_BOOTS = shadowArmor("shadow_boots", class_8051.field_41937);

    /**
     * Created as a plain class_1792, so the 3×3 mining comes only from ExcavatorMining, which
     * checks for this exact item in the main hand.
     */
    public static final class_1792 EXCAVATOR_PICKAXE = register(
            "excavator_pickaxe",
            class_1792::new,
            new class_1792.class_1793()
                    .method_7894(class_1814.field_8904)
                    .method_66330(class_9886.field_52590, 1.0f, -2.8f)
                    .method_57349(class_9334.field_49632, new class_9290(List.of(
                            class_2561.method_43470("Mines a 3x3 area (crouch to mine one block)")
                                    .method_27692(class_124.field_1080)))));

    /**
     * Its use comes from WindSpearItem. The material and the floats set its combat values, and the
     * lore describes the hold-to-dash use.
     */
    public static final class_1792 WIND_SPEAR = register(
            "wind_spear",
            WindSpearItem::new,
            new class_1792.class_1793()
                    .method_7894(class_1814.field_8904)
                    .method_66333(class_9886.field_52588, 4.0f, -2.9f)
                    .method_57349(class_9334.field_49632, new class_9290(List.of(
                            class_2561.method_43470("Hold right-click for 3 seconds to dash forward")
                                    .method_27692(class_124.field_1080)))));

    /**
     * The lore mirrors what GoldenHeadItem's use does, so these lines must change if those effects
     * change.
     */
    public static final class_1792 GOLDEN_HEAD = register(
            "golden_head",
            GoldenHeadItem::new,
            new class_1792.class_1793()
                    .method_7894(class_1814.field_8903)
                    .method_57349(class_9334.field_49641, true)
                    .method_57349(class_9334.field_49632, new class_9290(List.of(
                            class_2561.method_43470("Right-click to eat instantly").method_27692(class_124.field_1080),
                            class_2561.method_43470("4 absorption hearts + Regeneration III").method_27692(class_124.field_1065)))));

    public static final class_1792 GEM_REROLL = register(
            "gem_reroll",
            GemRerollItem::new,
            new class_1792.class_1793()
                    .method_7894(class_1814.field_8904)
                    .method_57349(class_9334.field_49641, true)
                    .method_57349(class_9334.field_49632, new class_9290(List.of(
                            class_2561.method_43470("Right-click to get a new random gem").method_27692(class_124.field_1080)))));

    /**
     * It shares the path "giant_fist" with the entity type in ModEntities, which works because
     * items and entity types live in separate registries.
     */
    public static final class_1792 GIANT_FIST = register(
            "giant_fist",
            class_1792::new,
            new class_1792.class_1793());

    /** Gems don't stack; their lore lists their powers in the gem's color. */
    private static class_1792 gem(String name, class_124 color, String... lines) {
        // Lore lines keep the order given, so the first string is the top line.
        List<class_2561> lore = new ArrayList<>();
        for (String line : lines) {
            lore.add(class_2561.method_43470(line).method_27692(color));
        }
        return register(
                name,
                class_1792::new,
                new class_1792.class_1793()
                        .method_7889(1)
                        .method_7894(class_1814.field_8904)
                        .method_57349(class_9334.field_49641, true)
                        .method_57349(class_9334.field_49632, new class_9290(lore)));
    }

    private static class_1792 shadowArmor(String name, class_8051 slot) {
        // Every shadow piece gets the same two lore lines; only the name and the slot vary.
        return register(
                name,
                class_1792::new,
                new class_1792.class_1793()
                        .method_7894(class_1814.field_8904)
                        .method_66332(SHADOW_MATERIAL, slot)
                        .method_57349(class_9334.field_49632, new class_9290(List.of(
                                class_2561.method_43470("Crouch: turn invisible (armor too)")
                                        .method_27692(class_124.field_1063),
                                class_2561.method_43470("+2 seconds for each Shadow Armor piece")
                                        .method_27692(class_124.field_1063)))));
    }

    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory,
            class_1792.class_1793 settings) {
        // For example, "wind_mace" becomes an item-registry key with namespace MOD_ID and that
        // path.
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197,
                class_2960.method_60655(VelteMex.MOD_ID, name));
        // The key is set on the settings before the factory runs, so the item is built with the
        // same id it is then registered under. The registered item is returned for the field to
        // keep.
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }

    public static void init() {
        // Each register call adds a callback that runs when that tab's entries are built. The
        // items themselves already exist once the class has loaded.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            // addAfter puts WIND_MACE right after class_1802.field_49814 in this tab. The other
            // entries are appended at the tab's end in the order listed.
            entries.addAfter(class_1802.field_49814, WIND_MACE);
            entries.method_45421(STORM_BLADE);
            entries.method_45421(WIND_SPEAR);
            entries.method_45421(SHADOW_HELMET);
            entries.method_45421(SHADOW_CHESTPLATE);
            entries.method_45421(SHADOW_LEGGINGS);
            entries.method_45421(SHADOW_BOOTS);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(EXCAVATOR_PICKAXE);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
            entries.method_45421(GOLDEN_HEAD);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            entries.method_45421(STORM_CORE);
            entries.method_45421(GEM_REROLL);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> {
            entries.method_45421(STORM_WARDEN_SPAWN_EGG);
        });
    }

    public static boolean isDashMace(class_1799 stack) {
        // This is an exact item match, so a class_9362 item other than WIND_MACE never triggers
        // the dash.
        return stack.method_31574(WIND_MACE);
    }
}
