/*
 * Forge counterpart of KeybindBuilder, producing a KeyMapping: create fixes the name, and
 * category, key code and action are optional chained setters read only when register runs.
 */
package me.telnero.catoapi.keybind;

import net.minecraft.client.KeyMapping;

/**
 * Builds a key mapping and hands it, with its action, to {@link CatoKeybinds_forge}.
 */
public class KeybindBuilder_forge {
    private final String name;
    private String category;
    /**
     * Defaults to 0 if keyCode is never called; category likewise defaults to null.
     */
    private int keyCode;
    /**
     * May be null at register time; it is passed on unchanged.
     */
    private Runnable onPress;

    private KeybindBuilder_forge(String name) {
        this.name = name;
    }

    public static KeybindBuilder_forge create(String name) {
        return new KeybindBuilder_forge(name);
    }

    public KeybindBuilder_forge category(String category) {
        this.category = category;
        return this;
    }

    public KeybindBuilder_forge keyCode(int keyCode) {
        this.keyCode = keyCode;
        return this;
    }

    public KeybindBuilder_forge onPress(Runnable onPress) {
        this.onPress = onPress;
        return this;
    }

    /**
     * Builds from the field values at call time, so setters called afterwards do not affect the
     * returned mapping.
     */
    public KeyMapping register() {
        KeyMapping keyMapping = new KeyMapping(name, keyCode, category);
        // Registration happens before the mapping is returned, so the caller gets an already
        // registered instance.
        CatoKeybinds_forge.register(keyMapping, onPress);
        return keyMapping;
    }
}
