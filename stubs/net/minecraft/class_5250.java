/* Stand-in for the host (Minecraft): MutableText. */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
    private static final Map<String, Map<String, String>> languages = new HashMap<>();

    private final String content;
    private final boolean translated;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, boolean translated) {
        this.content = content;
        this.translated = translated;
    }

    /** Formatting is not drawn here. */
    public class_5250 method_27692(class_124 format) {
        // Returns this unchanged; Minecraft adds the format to the text's style.
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content, translated);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(translated ? translate(content) : content);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Looks the key up in assets/NAMESPACE/lang/en_us.json, for each part of the key as NAMESPACE. */
    static synchronized String translate(String key) {
        // Minecraft merges every namespace's file into one map; here only namespaces named by a
        // part of the key are read.
        for (String namespace : key.split("\\.")) {
            Map<String, String> lang = languages.computeIfAbsent(namespace, ns -> {
                try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                    return in == null ? Map.of() : new Gson().<Map<String, String>>fromJson(
                            new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            if (lang.containsKey(key)) {
                return lang.get(key);
            }
        }
        return key;
    }
}
