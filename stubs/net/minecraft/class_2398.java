/* Stand-in for the host (Minecraft):  ParticleTypes. Particles are no-ops here; each constant is a distinct effect. */
package net.minecraft;

public final class class_2398 {
    /**
     * Unlike Minecraft's, these constants are not registered, so none has an identifier.
     */
    public static final class_2394 field_11201 = new class_2394();
    public static final class_2394 field_11204 = new class_2394();
    public static final class_2394 field_11205 = new class_2394();
    public static final class_2394 field_11207 = new class_2394();
    public static final class_2394 field_11208 = new class_2394();
    public static final class_2394 field_11209 = new class_2394();
    public static final class_2394 field_11211 = new class_2394();
    public static final class_2394 field_11214 = new class_2394();
    public static final class_2394 field_11221 = new class_2394();
    public static final class_2394 field_11227 = new class_2394();
    public static final class_2394 field_11231 = new class_2394();
    public static final class_2394 field_11233 = new class_2394();
    public static final class_2394 field_11236 = new class_2394();
    public static final class_2394 field_11237 = new class_2394();
    public static final class_2394 field_22248 = new class_2394();
    public static final class_2394 field_23190 = new class_2394();
    public static final class_2394 field_28013 = new class_2394();
    public static final class_2394 field_29642 = new class_2394();
    public static final class_2394 field_29644 = new class_2394();
    public static final class_2394 field_38002 = new class_2394();
    public static final class_2394 field_38908 = new class_2394();
    public static final class_2394 field_47494 = new class_2394();
    public static final class_2394 field_49139 = new class_2394();
}
