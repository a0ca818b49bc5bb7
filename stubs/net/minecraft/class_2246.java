/* Stand-in for the host (Minecraft): Blocks, the few a world here is built from. */
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(0, null);
    public static final class_2248 field_10340 = new class_2248(1.5f, "pickaxe");
    public static final class_2248 field_10566 = new class_2248(0.5f, "shovel");
    public static final class_2248 field_9987 = new class_2248(-1, null);
}
