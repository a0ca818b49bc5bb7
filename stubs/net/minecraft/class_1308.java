/* Stand-in for the host (Minecraft): MobEntity. Each tick the host runs its target goals, its
 * other goals and its mobTick; it keeps its target. On death it drops what it holds and wears. */
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private class_1309 target;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    protected void method_5959() {
    }

    protected void method_5958(class_3218 world) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (getWorld() instanceof class_3218 world && method_5805()) {
            field_6185.tick();
            field_6201.tick();
            method_5958(world);
        }
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5971() {
    }

    public boolean method_5974(double distanceSquared) {
        return true;
    }

    public class_1408 method_5942() {
        return new class_1408();
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) {
        return data;
    }

    public void method_5951(class_1297 target, float maxYaw, float maxPitch) {
        double dx = target.method_23317() - method_23317(), dz = target.method_23321() - method_23321();
        setYaw((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
    }

    /** Death: each held or worn stack drops as an item (the host's drop chances are left out). */
    @Override
    public void method_6078(class_1282 source) {
        for (class_1304 slot : class_1304.values()) {
            if (!method_6118(slot).method_7960()) {
                getWorld().method_8649(new class_1542(getWorld(), method_23317(), method_23318(), method_23321(), method_6118(slot)));
                method_5673(slot, class_1799.field_8037);
            }
        }
        super.method_6078(source);
    }

    protected class_3414 method_5994() {
        return null;
    }
}
