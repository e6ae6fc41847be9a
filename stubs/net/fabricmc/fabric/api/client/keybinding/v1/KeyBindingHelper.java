// Stand-in for Fabric's KeyBindingHelper: registers key bindings with the game.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.client.KeyMapping;

public class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 key) {
        KeyMapping.register(key);
        return key;
    }
}
