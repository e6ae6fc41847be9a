// Stand-in for Minecraft's Component: literal or translated text.
package net.minecraft.network.chat;

import java.io.Reader;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public interface Component extends com.mojang.brigadier.Message {
    /**
     * Formats now with en_us text found on the classpath; Minecraft keeps key and arguments and
     * translates on display in the active language.
     */
    static Component m_237110_(String key, Object... args) { return new Text(String.format(Lang.MAP.getOrDefault(key, key), args)); }
    static Component m_237113_(String text) { return new Text(text); }
}

record Text(String getString) implements net.minecraft.class_2561 {
    public String toString() { return getString; }
}

class Lang {
    static final Map<String, String> MAP = new HashMap<>();

    static {
        try {
            for (URL u : Collections.list(Lang.class.getClassLoader().getResources("assets"))) {
                URI uri = u.toURI();
                try (FileSystem fs = u.getProtocol().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                     Stream<Path> dirs = Files.list(Path.of(uri))) {
                    for (Path d : (Iterable<Path>) dirs::iterator) {
                        Path f = d.resolve("lang/en_us.json");
                        if (Files.isRegularFile(f)) try (Reader r = Files.newBufferedReader(f)) { MAP.putAll(new com.google.gson.Gson().fromJson(r, Map.class)); }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
