/*
 * Loader hook that registers a class_304 mapping together with the action to run when it is
 * pressed.
 */
package me.telnero.catoapi.keybind.platform;

import net.minecraft.class_304;

public interface KeybindPlatform {
    void registerKeybind(class_304 keyMapping, Runnable onPress);
}
