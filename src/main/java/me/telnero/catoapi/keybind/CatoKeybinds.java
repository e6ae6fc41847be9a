package me.telnero.catoapi.keybind;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.keybind.platform.KeybindPlatform;

import net.minecraft.class_304;

/**
 * Static registry for keybindings. Holds a platform adapter and a pending queue
 * that is drained when the platform is set.
 *
 * <p>Methods are not synchronized.
 */
public class CatoKeybinds {
    private static KeybindPlatform platform;
    private static final List<PendingKeybind> PENDING_KEYBINDS = new ArrayList<>();
    
    /**
     * Stores the pair so registrations made before a platform exists can be replayed later.
     */
    private record PendingKeybind(class_304 keyMapping, Runnable onPress) {}

    /**
     * Install a platform adapter. Any registrations that were queued before the
     * platform was set will be processed immediately.
     *
     * @param keybindPlatform platform implementation to use
     */
    public static void setPlatform(KeybindPlatform keybindPlatform) {
        platform = keybindPlatform;
        if (platform != null) {
            // Replayed in the order they were registered, since the queue is a list; duplicates
            // are kept and replayed too.
            for (PendingKeybind pending : PENDING_KEYBINDS) {
                platform.registerKeybind(pending.keyMapping(), pending.onPress());
            }
            // Cleared only after every entry is handed over, so passing null skips the drain and
            // later calls keep queuing.
            PENDING_KEYBINDS.clear();
        }
    }

    /** Return the installed platform adapter (may be null). */
    public static KeybindPlatform getPlatform() { return platform; }
    
    /** Start building a keybinding with that new name. */
    public static KeybindBuilder create(String name) {
        return KeybindBuilder.create(name);
    }

    /**
     * Programmatic helper to register a keybinding.
     *
     * @param name binding name
     * @param category binding category used by the key mapping
     * @param keyCode key code for the default binding
     * @param onPress action to run when the binding is pressed
     * @return the created {@link class_304}
     */
    public static class_304 register(String name, String category, int keyCode, Runnable onPress) {
        // The builder's register() decides where the mapping goes; this overload only chains its
        // settings.
        return create(name).category(category).keyCode(keyCode).onPress(onPress).register();
    }

    /**
     * Register an existing {@link class_304}. If the platform is not yet installed,
     * the registration is queued and will be applied when {@link #setPlatform(KeybindPlatform)} is called.
     *
     * @param keyMapping keybinding instance to register
     * @param onPress action to run on press
     */
    public static void register(class_304 keyMapping, Runnable onPress) {
        if (platform != null) {
            platform.registerKeybind(keyMapping, onPress);
        } else {
            // No dedupe happens, so queuing the same mapping twice registers it twice once a
            // platform is set.
            PENDING_KEYBINDS.add(new PendingKeybind(keyMapping, onPress));
        }
    }
}
