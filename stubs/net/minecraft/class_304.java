/* Stand-in for the host (Minecraft): KeyBinding and its Category. A press waits until read. */
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public String method_1431() {
        return translationKey;
    }

    public int code() {
        return code;
    }

    /** Host action: the person presses the key. */
    public void press() {
        presses++;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
