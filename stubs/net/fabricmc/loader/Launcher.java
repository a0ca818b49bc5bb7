/* Stand-in for the host (Fabric Loader and the game's start): reads fabric.mod.json from the
 * classpath, creates and calls the `main` and `client` entrypoints, starts the stand-in server
 * and client with one world, joins the players named on the command line (the first one plays at
 * the client) and runs the game ticks. Each message a player is told is printed as it comes.
 * Usage: Launcher [--ticks N] PLAYER... */
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Launcher {
    private static MinecraftServer server;
    private static final List<class_3222> players = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        if (server != null) {
            throw new IllegalStateException("The game runs once per JVM");
        }
        int ticks = 100;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--ticks")) {
                ticks = Integer.parseInt(args[++i]);
            } else {
                names.add(args[i]);
            }
        }
        JsonObject entrypoints;
        try (var in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("No fabric.mod.json on the classpath");
            }
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        server = new MinecraftServer();
        for (String name : names) {
            players.add(server.join(name));
        }
        if (!players.isEmpty()) {
            class_310.method_1551().play(players.get(0));
        }
        server.run(ticks);
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static MinecraftServer server() {
        return server;
    }

    /** The players named on the command line, in order. */
    public static List<class_3222> players() {
        return List.copyOf(players);
    }
}
