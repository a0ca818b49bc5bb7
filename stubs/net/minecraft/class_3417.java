/* Stand-in for the host (Minecraft):  SoundEvents. Sounds are no-ops here; each constant is a distinct event. */
package net.minecraft;

public final class class_3417 {
    /**
     * Each event here is a bare object with no identifier, unlike Minecraft's sound events, which
     * each carry an id and are registered.
     */
    public static final class_3414 field_14550 = new class_3414();
    public static final class_3414 field_14559 = new class_3414();
    public static final class_3414 field_14572 = new class_3414();
    public static final class_3414 field_14588 = new class_3414();
    public static final class_3414 field_14649 = new class_3414();
    public static final class_3414 field_14670 = new class_3414();
    public static final class_3414 field_14703 = new class_3414();
    public static final class_3414 field_14706 = new class_3414();
    public static final class_3414 field_14709 = new class_3414();
    public static final class_3414 field_14733 = new class_3414();
    public static final class_3414 field_14785 = new class_3414();
    public static final class_3414 field_14792 = new class_3414();
    public static final class_3414 field_14803 = new class_3414();
    public static final class_3414 field_14833 = new class_3414();
    public static final class_3414 field_14840 = new class_3414();
    public static final class_3414 field_14865 = new class_3414();
    public static final class_3414 field_14879 = new class_3414();
    public static final class_3414 field_14891 = new class_3414();
    public static final class_3414 field_14908 = new class_3414();
    public static final class_3414 field_14929 = new class_3414();
    public static final class_3414 field_14941 = new class_3414();
    public static final class_3414 field_14956 = new class_3414();
    public static final class_3414 field_14959 = new class_3414();
    public static final class_3414 field_14978 = new class_3414();
    public static final class_3414 field_14999 = new class_3414();
    public static final class_3414 field_15081 = new class_3414();
    public static final class_3414 field_15136 = new class_3414();
    public static final class_3414 field_15193 = new class_3414();
    public static final class_3414 field_15236 = new class_3414();
    public static final class_3414 field_19149 = new class_3414();
    public static final class_3414 field_19344 = new class_3414();
    public static final class_3414 field_25729 = new class_3414();
    public static final class_3414 field_26980 = new class_3414();
    public static final class_3414 field_27853 = new class_3414();
    public static final class_3414 field_38062 = new class_3414();
    public static final class_3414 field_38064 = new class_3414();
    public static final class_3414 field_38068 = new class_3414();
    public static final class_3414 field_38831 = new class_3414();
    public static final class_3414 field_47195 = new class_3414();
    /**
     * These entries have a null registry key, unlike Minecraft's registered references.
     */
    public static final class_6880<class_3414> field_14622 = class_6880.method_40223(new class_3414());
    public static final class_6880<class_3414> field_21866 = class_6880.method_40223(new class_3414());
    public static final class_6880<class_3414> field_49049 = class_6880.method_40223(new class_3414());
}
