/*
 * These tests check the mod's start-up effects on the shared game: registry entries in order,
 * creative tab placement, key bindings, renderers, language strings, and the gem that each
 * launcher player received on first join. The static block captures System.out while Game is first
 * touched, so the chat the launcher printed at start can be searched later. That capture only sees
 * the start-up if Game has not yet been loaded in this JVM.
 */
package com.veltemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.gem.GemData;
import com.veltemex.gem.GemType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Issue "Build, start and CI": the mod loads, hands out gems on first join, and re-rolls them. */
class ModLoadsTest {
    private static final String launcherOutput;

    static {
        // The stream is swapped before Game.server is read so that Game's static start prints into
        // the buffer. finally restores the real stream even if start-up throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Reading a value only forces Game to load; the result is not used.
            Game.server.method_3780();
        } finally {
            System.setOut(out);
        }
        launcherOutput = printed.toString();
    }

    @Test
    void modLoadsItemsEntitiesTabsKeysAndRenderers() {
        List<String> items = new ArrayList<>();
        // Collects the mod's item ids in registry order, and the list must match this one exactly,
        // order included.
        for (class_2960 id : class_7923.field_41178.ids()) {
            if (id.namespace().equals(VelteMex.MOD_ID)) {
                items.add(id.path());
            }
        }
        assertEquals(List.of("wind_mace", "storm_core", "storm_blade", "storm_warden_spawn_egg", "titan_gem",
                "storm_gem", "life_gem", "shadow_gem", "berserker_gem", "frost_gem", "executioner_gem", "time_gem",
                "mirror_gem", "shadow_helmet", "shadow_chestplate", "shadow_leggings", "shadow_boots",
                "excavator_pickaxe", "wind_spear", "golden_head", "gem_reroll", "giant_fist"), items);
        assertEquals(ModEntities.STORM_WARDEN, class_7923.field_41177.get(class_2960.method_60655("veltemex", "storm_warden")));
        assertEquals(ModEntities.GIANT_FIST, class_7923.field_41177.get(class_2960.method_60655("veltemex", "giant_fist")));
        // A freshly created warden reports 1000 from method_6063.
        assertEquals(1000f, ModEntities.STORM_WARDEN.method_5883(Game.world, class_3730.field_16465).method_6063());

        List<class_1799> combat = class_7706.entries(class_7706.field_40202);
        // The wind mace must come directly after the first field_49814 stack in the field_40202
        // tab.
        int mace = combat.indexOf(combat.stream().filter(s -> s.method_31574(class_1802.field_49814)).findFirst().orElseThrow());
        assertTrue(combat.get(mace + 1).method_31574(ModItems.WIND_MACE));
        assertTrue(class_7706.entries(class_7706.field_41062).get(1).method_31574(ModItems.GEM_REROLL));
        assertTrue(class_7706.entries(class_7706.field_40205).get(0).method_31574(ModItems.STORM_WARDEN_SPAWN_EGG));

        // Exactly three bindings, in the order G, H, R. WindMaceDashTest relies on index 2 being
        // R.
        List<Integer> keys = class_310.method_1551().keyBindings.stream().map(class_304::code).toList();
        assertEquals(List.of(GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_R), keys);
        assertNotNull(EntityRendererRegistry.get(ModEntities.STORM_WARDEN));
        assertNotNull(EntityRendererRegistry.get(ModEntities.GIANT_FIST));
    }

    @Test
    void languageFileNamesItemsEntitiesAndKeys() {
        // Each mod item's translation key must resolve to text other than the key itself, so a
        // missing entry fails here.
        for (class_2960 id : class_7923.field_41178.ids()) {
            if (id.namespace().equals(VelteMex.MOD_ID)) {
                String key = "item.veltemex." + id.path();
                assertNotEquals(key, class_2561.method_43471(key).getString());
            }
        }
        assertEquals("Storm Warden", ModEntities.STORM_WARDEN.method_5883(Game.world, class_3730.field_16465)
                .method_5476().getString());
        // Key names are checked the same way, and the category key must give the exact display
        // text.
        for (class_304 key : class_310.method_1551().keyBindings) {
            assertNotEquals(key.method_1431(), class_2561.method_43471(key.method_1431()).getString());
        }
        assertEquals("VelteMex", class_2561.method_43471("key.category.veltemex.main").getString());
    }

    @Test
    void firstJoinGivesOneGemAndRejoinKeepsIt() {
        // Each launcher player must have a gem, exactly one stack of that gem's item, and one chat
        // line. The line names the H power only when secondPower is non-null, and the captured
        // output must show it after the player's name.
        for (class_3222 player : Launcher.players()) {
            GemType gem = GemData.get(player);
            assertNotNull(gem);
            assertEquals(1, Game.count(player, gem.item()));
            String powers = gem.secondPower == null ? "Press G for " + gem.mainPower + "."
                    : "Press G for " + gem.mainPower + ", H for " + gem.secondPower + ".";
            assertEquals(List.of("You got the " + gem.displayName + "! " + powers), Game.chat(player));
            assertTrue(launcherOutput.contains(player.method_5477().getString() + " [chat] You got the " + gem.displayName));
        }

        // Steve leaves and joins again, then 40 ticks pass. The gem is unchanged, no new chat
        // arrives and still one stack is held, so the first-join handout does not run a second
        // time.
        class_3222 steve = Launcher.players().get(0);
        GemType gem = GemData.get(steve);
        Game.server.leave(steve);
        class_3222 back = Game.server.join("Steve");
        Game.tick(40);
        assertEquals(gem, GemData.get(back));
        assertEquals(List.of(), Game.chat(back));
        assertEquals(1, Game.count(back, gem.item()));
    }

    @Test
    void gemRerollGivesADifferentGemAndUsesOneUp() {
        // Ten uses from a stack of 10. Each use must change the gem, remove the old gem's item,
        // give exactly one stack of the new one and announce it, and the count steps down from 9
        // to 0.
        class_3222 player = Game.join("Reroller", 100);
        class_1799 rerolls = Game.hold(player, ModItems.GEM_REROLL);
        rerolls.method_7939(10);
        for (int left = 9; left >= 0; left--) {
            GemType old = GemData.get(player);
            player.messages.clear();
            player.use(class_1268.field_5808);
            GemType gem = GemData.get(player);
            assertNotEquals(old, gem);
            assertEquals(0, Game.count(player, old.item()));
            assertEquals(1, Game.count(player, gem.item()));
            assertTrue(Game.chat(player).get(0).startsWith("Re-rolled! You got the " + gem.displayName + "!"));
            assertEquals(left, rerolls.method_7947());
        }
    }
}
