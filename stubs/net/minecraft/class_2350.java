/* Stand-in for the host (Minecraft): Direction and its Axis. */
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1),
    field_11039(-1, 0, 0), field_11034(1, 0, 0);

    final int x, y, z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2351 method_10166() {
        return x != 0 ? class_2351.field_11048 : y != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** The horizontal direction a yaw faces: 0 is south, 90 west, 180 north, 270 east. */
    static class_2350 fromYaw(float yaw) {
        int quarter = Math.floorMod(Math.round(yaw / 90f), 4);
        return new class_2350[]{field_11035, field_11039, field_11043, field_11034}[quarter];
    }

    public enum class_2351 {
        field_11048, field_11052, field_11051
    }
}
