// Stand-in for Minecraft's Language (host): the English lang files of the mods on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                // Only the justeconomy en_us.json files are read here, so keys of the game or of
                // other mods show as themselves, unlike in the game, where its own text and the
                // chosen language are loaded.
                var files = Language.class.getClassLoader().getResources("assets/justeconomy/lang/en_us.json");
                while (files.hasMoreElements()) instance.load(files.nextElement());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private void load(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(in).getAsJsonObject().entrySet()
                    .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** A key with no text shows as the key itself, as in the game. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) { return entries.containsKey(key); }
}
