package me.telnero.catoapi.keybind;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.keybind.platform.KeybindPlatform_forge;

import net.minecraft.client.KeyMapping;

/**
 * Registry for keybindings. The registry holds a platform adapter and collects
 * pending registrations until a platform is available. Methods are not synchronized.
 */
public class CatoKeybinds_forge {
    private static KeybindPlatform_forge platform;
    private static final List<PendingKeybind_forge> PENDING_KEYBINDS = new ArrayList<>();
    
    /**
     * Stores the pair so registrations made before a platform exists can be replayed later.
     */
    private record PendingKeybind_forge(KeyMapping keyMapping, Runnable onPress) {}

    /**
     * Provide a platform adapter for keybinding registration. Pending registrations
     * are processed when a non-null platform is provided.
     */
    public static void setPlatform(KeybindPlatform_forge keybindPlatform) {
        platform = keybindPlatform;
        if (platform != null) {
            // Replayed in registration order; each entry reaches the adapter exactly once, since
            // the list is then cleared.
            for (PendingKeybind_forge pending : PENDING_KEYBINDS) {
                platform.registerKeybind(pending.keyMapping(), pending.onPress());
            }
            // Passing null skips this step, so the existing queue survives and later registrations
            // keep queuing.
            PENDING_KEYBINDS.clear();
        }
    }

    /** Returns the installed platform adapter, or null if not yet installed. */
    public static KeybindPlatform_forge getPlatform() { return platform; }
    
    /** Start building a keybinding with that new name. */
    public static KeybindBuilder_forge create(String name) {
        return KeybindBuilder_forge.create(name);
    }

    /**
     * Programmatic helper to register a keybinding.
     *
     * @param name binding name used by the key mapping
     * @param category binding category used by the key mapping
     * @param keyCode key code for the default binding
     * @param onPress action to run when the binding is pressed
     * @return the created {@link KeyMapping}
     */
    public static KeyMapping register(String name, String category, int keyCode, Runnable onPress) {
        // The builder's register() decides where the mapping goes; this overload only chains its
        // settings.
        return create(name).category(category).keyCode(keyCode).onPress(onPress).register();
    }

    /**
     * Register an existing key mapping. If the platform is not installed yet the
     * registration is queued and will be applied once a platform is provided.
     */
    public static void register(KeyMapping keyMapping, Runnable onPress) {
        if (platform != null) {
            platform.registerKeybind(keyMapping, onPress);
        } else {
            // No dedupe happens, so the same mapping queued twice is handed to the platform twice.
            PENDING_KEYBINDS.add(new PendingKeybind_forge(keyMapping, onPress));
        }
    }
}
