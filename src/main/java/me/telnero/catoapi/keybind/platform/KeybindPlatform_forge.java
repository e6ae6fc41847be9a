/*
 * Loader hook that registers a KeyMapping together with the action to run when it is pressed.
 */
package me.telnero.catoapi.keybind.platform;

import net.minecraft.client.KeyMapping;

public interface KeybindPlatform_forge {
    void registerKeybind(KeyMapping keyMapping, Runnable onPress);
}
