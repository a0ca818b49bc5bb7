/*
 * Declares two data-free packet types for the gem powers. Each has one shared instance, an id in
 * the mod's namespace and a unit codec that writes nothing and reads back that same instance, so
 * only the packet's type crosses the wire. The client sends them when the gem keys are pressed.
 */
package com.veltemex.gem;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Network packets for using a held gem's powers (G key =
 * {@link MainPower}, H key = {@link SecondPower}). Neither carries data.
 */
public final class GemPayloads {

    private GemPayloads() {}

    public record MainPower() implements class_8710 {
        public static final MainPower INSTANCE = new MainPower();
        public static final class_8710.class_9154<MainPower> ID = new class_8710.class_9154<>(class_2960.method_60655("veltemex", "gem_main_power"));
        /**
         * A unit codec: encoding writes no bytes and decoding always returns INSTANCE.
         */
        public static final class_9139<class_9129, MainPower> CODEC = class_9139.method_56431(INSTANCE);

        /**
         * Returns ID so the networking layer can pair this payload with its registered codec and
         * receiver.
         */
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record SecondPower() implements class_8710 {
        public static final SecondPower INSTANCE = new SecondPower();
        /**
         * The distinct id path is all that tells this packet apart from MainPower.
         */
        public static final class_8710.class_9154<SecondPower> ID = new class_8710.class_9154<>(class_2960.method_60655("veltemex", "gem_second_power"));
        public static final class_9139<class_9129, SecondPower> CODEC = class_9139.method_56431(INSTANCE);

        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
