/*
 * The wind mace dash is followed from the client key to the server's answer. pressRAt presses the
 * third key binding so that the request reaches the server in a chosen absolute tick, and starts
 * counts the DashPayloads.Start messages the server has sent to one player. The second test pins
 * its presses to ticks 1000, 1150, 1200 and 1210, so it fails if the shared counter has already
 * passed them.
 */
package com.veltemex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltemex.gem.GemType;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

/** Issue 3: the wind mace dash on R, from the client key to the server's answer and the motion. */
class WindMaceDashTest {

    private static long starts(class_3222 player) {
        return player.field_13987.sent.stream().filter(DashPayloads.Start.class::isInstance).count();
    }

    /** Presses R so that the server gets the request in the given tick. */
    private static void pressRAt(int tick) {
        // Ticks up to one before the target, presses R, and runs that tick. If the counter was
        // already past the target, the assertion fails.
        while (Game.server.method_3780() < tick - 1) {
            Game.server.tick();
        }
        class_310.method_1551().keyBindings.get(2).press();
        Game.tick(1);
        assertEquals(tick, Game.server.method_3780());
    }

    private static void pressR() {
        pressRAt(Game.server.method_3780() + 1);
    }

    @Test
    void rWithTheMaceDashesAlongTheLook() {
        class_3222 dasher = Game.join("Dasher", 200, GemType.TIME);
        class_3222 watcher = Game.join("Watcher", 210, GemType.TIME);
        Game.hold(dasher, ModItems.WIND_MACE);
        class_310.method_1551().play(dasher);
        // Four ticks after the press, the dasher has moved from z 0 to 7 with x unchanged. The
        // watcher receives no Start.
        pressR();
        Game.tick(4);
        assertEquals(1, starts(dasher));
        assertEquals(0, starts(watcher));
        assertEquals(200, dasher.method_23317(), 1e-9);
        assertEquals(7, dasher.method_23321(), 1e-9);
        Game.tick(1);
        assertTrue(dasher.method_23321() < 8, "the dash lasts 5 ticks");
    }

    @Test
    void dashNeedsTheMaceInHandNoSpectatorAnd200TicksUntilTheDasherLeaves() {
        class_3222 runner = Game.join("Runner", 300, GemType.TIME);
        class_746 client = class_310.method_1551().play(runner);
        // With no mace, and then with the mace only in the field_6171 slot, the client sends
        // nothing.
        pressR();
        runner.method_5673(class_1304.field_6171, new class_1799(ModItems.WIND_MACE));
        pressR();
        assertEquals(List.of(), client.sent);
        // A Request sent directly reaches the server once the mace is in the main hand, so
        // client.sent holds just this one message.
        ClientPlayNetworking.send(DashPayloads.Request.INSTANCE); // a client that skips the check
        Game.hold(runner, ModItems.WIND_MACE);
        Game.tick(1);
        assertEquals(1, client.sent.size());
        // A spectator's press gets no Start.
        runner.spectator = true;
        pressR();
        assertEquals(0, starts(runner));

        runner.spectator = false;
        // The presses at 1000 and 1150 are 150 ticks apart, and only the first one starts a dash.
        pressRAt(1000);
        pressRAt(1150);
        assertEquals(1, starts(runner));
        runner.setYaw(90);
        double x = runner.method_23317();
        // The press at 1200 comes 200 ticks after 1000 and dashes again. With yaw 90 it moves x by
        // -7.
        pressRAt(1200);
        Game.tick(4);
        assertEquals(2, starts(runner));
        assertEquals(x - 7, runner.method_23317(), 1e-9);

        // After leaving and joining again, a press at 1210, only 10 ticks after the last dash, is
        // answered. The wait does not carry over to the new player.
        Game.server.leave(runner);
        class_3222 back = Game.server.join("Runner");
        class_310.method_1551().play(back);
        pressRAt(1210);
        assertEquals(1, starts(back));
    }
}
