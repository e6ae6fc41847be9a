package me.telnero.catoapi.fabric.client;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.keybind.platform.KeybindPlatform;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;

/**
 * Fabric implementation of {@link KeybindPlatform}: registers each mapping through
 * {@link KeyBindingHelper} and, at the end of every client tick, runs the action once per
 * queued press.
 */
public class FabricKeybindPlatform implements KeybindPlatform {

    private final List<KeybindEntry> entries = new ArrayList<>();

    private record KeybindEntry(class_304 mapping, Runnable action) {}

    public FabricKeybindPlatform() {
        // Hooked at construction, so entries added later are still polled every tick.
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
    }

    @Override
    public void registerKeybind(class_304 keyMapping, Runnable onPress) {
        // The mapping is handed to Fabric even when onPress is null.
        KeyBindingHelper.registerKeyBinding(keyMapping);
        entries.add(new KeybindEntry(keyMapping, onPress));
    }

    private void onEndTick(class_310 client) {
        for (KeybindEntry entry : entries) {
            // A mapping registered without an action stays bound but does nothing here.
            if (entry.action() != null) {
                // Loops until method_1436 returns false, so the action runs once for each true
                // result within a tick.
                while (entry.mapping().method_1436()) {
                    entry.action().run();
                }
            }
        }
    }
}
