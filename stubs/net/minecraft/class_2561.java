/* Stand-in for the host (Minecraft): Text. A text is literal or translated through the en_us
 * language files on the classpath, with appended siblings. */
package net.minecraft;

public interface class_2561 {

    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }
}
