/* Stand-in for the host (Minecraft): EntityModelLayers. */
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27638 = new class_5601();
}
