/*
 * Defines the two empty packets of the dash handshake. The client sends Request, and the receiver
 * in VelteMex checks it and answers with Start. Neither packet carries data, so each one has a
 * single shared INSTANCE and a codec that always yields that instance.
 */
package com.veltemex;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Network payloads for the mace dash ability. */
public final class DashPayloads {

    private DashPayloads() {
    }

    /** Sent client -> server to ask for a dash. */
    public record Request() implements class_8710 {
        public static final Request INSTANCE = new Request();
        /**
         * The id has namespace VelteMex.MOD_ID and path "dash_request". Both sides must register
         * this id with this codec before the packet can be sent.
         */
        public static final class_8710.class_9154<Request> ID =
                new class_8710.class_9154<>(class_2960.method_60655(VelteMex.MOD_ID, "dash_request"));
        public static final class_9139<class_9129, Request> CODEC =
                class_9139.method_56431(INSTANCE);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Sent server -> client to start the dash. */
    public record Start() implements class_8710 {
        public static final Start INSTANCE = new Start();
        public static final class_8710.class_9154<Start> ID =
                new class_8710.class_9154<>(class_2960.method_60655(VelteMex.MOD_ID, "dash_start"));
        public static final class_9139<class_9129, Start> CODEC =
                class_9139.method_56431(INSTANCE);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
