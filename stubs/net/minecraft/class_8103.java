/* Stand-in for the host (Minecraft): DamageTypeTags. */
package net.minecraft;

public final class class_8103 {
    public static final class_6862<class_8110> field_42242 = new class_6862<>("bypasses_invulnerability");
    public static final class_6862<class_8110> field_42250 = new class_6862<>("is_fall");
}
