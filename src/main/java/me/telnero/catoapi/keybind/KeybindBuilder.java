/*
 * Fluent builder for a key mapping: create fixes the name, chained setters fill category, key code
 * and action, and register builds the class_304 from the current values and passes it with the
 * action to CatoKeybinds.
 */
package me.telnero.catoapi.keybind;

import net.minecraft.class_304;

public class KeybindBuilder {
    private final String name;
    private String category;
    /**
     * Left unset, this stays 0 and category stays null; both go to the constructor as they are.
     */
    private int keyCode;
    /**
     * May still be null when register runs; it is forwarded unchanged.
     */
    private Runnable onPress;

    private KeybindBuilder(String name) {
        this.name = name;
    }

    public static KeybindBuilder create(String name) {
        return new KeybindBuilder(name);
    }

    public KeybindBuilder category(String category) {
        this.category = category;
        return this;
    }

    public KeybindBuilder keyCode(int keyCode) {
        this.keyCode = keyCode;
        return this;
    }

    public KeybindBuilder onPress(Runnable onPress) {
        this.onPress = onPress;
        return this;
    }

    /**
     * Each call builds and registers a new mapping from the current fields, so calling it twice
     * registers two mappings.
     */
    public class_304 register() {
        class_304 keyMapping = new class_304(name, keyCode, category);
        CatoKeybinds.register(keyMapping, onPress);
        return keyMapping;
    }
}
