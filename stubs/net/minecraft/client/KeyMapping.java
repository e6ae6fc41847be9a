// Stand-in for Minecraft's KeyMapping: a key binding.
package net.minecraft.client;

import java.util.*;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int keyCode;
    private int presses;

    /**
     * Name and category are ignored; Minecraft stores both.
     */
    public KeyMapping(String name, int keyCode, String category) { this.keyCode = keyCode; }

    public static <K extends KeyMapping> K register(K mapping) {
        if (!ALL.contains(mapping)) ALL.add(mapping);
        return mapping;
    }

    public static void click(int keyCode) {
        for (KeyMapping k : ALL) if (k.keyCode == keyCode) k.presses++;
    }

    public boolean m_90859_() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
