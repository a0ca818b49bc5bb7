package com.veltemex;

import com.veltemex.gem.GemData;
import com.veltemex.gem.GemType;

import java.util.List;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the game once in this JVM through the launcher, as the game does (Surefire gives each
 * test class its own JVM), with Steve and Alex joined, and offers the host actions tests share.
 */
public final class Game {
    public static final MinecraftServer server;
    public static final class_3218 world;

    static {
        try {
            Launcher.main(new String[]{"--ticks", "1", "Steve", "Alex"});
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        server = Launcher.server();
        world = server.world();
    }

    private Game() {
    }

    /** A new player standing on the ground at (x, 0), far enough from others not to be caught up. */
    public static class_3222 join(String name, double x) {
        class_3222 player = server.join(name);
        player.method_5814(x, class_1937.GROUND_Y, 0);
        return player;
    }

    /** A new player at (x, 0) whose gem is set to the given one, with that gem's item. */
    public static class_3222 join(String name, double x, GemType gem) {
        class_3222 player = join(name, x);
        GemData.set(player, gem);
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            player.method_31548().method_5447(i, class_1799.field_8037);
        }
        player.method_7270(new class_1799(gem.item()));
        return player;
    }

    public static void tick(int ticks) {
        server.run(ticks);
    }

    /** Ticks until the server's tick counter is a multiple of n. */
    public static void tickToMultipleOf(int n) {
        while (server.method_3780() % n != 0) {
            server.tick();
        }
    }

    public static class_1799 hold(class_1657 player, class_1792 item) {
        class_1799 stack = new class_1799(item);
        player.method_5673(class_1304.field_6173, stack);
        return stack;
    }

    public static List<String> chat(class_1657 player) {
        return player.messages.stream().filter(m -> !m.actionBar()).map(class_1657.Message::text).toList();
    }

    public static List<String> actionBar(class_1657 player) {
        return player.messages.stream().filter(class_1657.Message::actionBar).map(class_1657.Message::text).toList();
    }

    public static String lastActionBar(class_1657 player) {
        List<String> all = actionBar(player);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** How many stacks of the item the player's inventory holds. */
    public static int count(class_1657 player, class_1792 item) {
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            count += player.method_31548().method_5438(i).method_31574(item) ? 1 : 0;
        }
        return count;
    }
}
