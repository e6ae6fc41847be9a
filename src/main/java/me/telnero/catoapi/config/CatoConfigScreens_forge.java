package me.telnero.catoapi.config;

import java.util.HashMap;
import java.util.Map;

import me.telnero.catoapi.config.platform.ConfigScreenPlatform_forge;

/**
 * Registry for config screen providers. Holds a platform adapter and tracks
 * pending registrations that are applied once the platform is available.
 *
 * <p>Methods are not synchronized.
 */
public class CatoConfigScreens_forge {
    private static ConfigScreenPlatform_forge platform;
    private static final Map<String, CatoConfig_forge> PENDING_SCREENS = new HashMap<>();

    /**
     * Installs the platform adapter and drains any pending registrations.
     */
    public static void setPlatform(ConfigScreenPlatform_forge configPlatform) {
        platform = configPlatform;
        if (platform != null) {
            // Pending entries are replayed in map order, not in registration order, since the
            // queue is a HashMap.
            for (Map.Entry<String, CatoConfig_forge> entry : PENDING_SCREENS.entrySet()) {
                platform.register(entry.getKey(), entry.getValue());
            }
            // Cleared only after every entry is handed over; passing null later leaves the queue
            // in place and reverts register() to queuing.
            PENDING_SCREENS.clear();
        }
    }

    /** Returns the active platform adapter, or null if not installed yet. */
    public static ConfigScreenPlatform_forge getPlatform() {
        return platform;
    }

    /**
     * Registers a config for config screen integration. If no platform is present yet,
     * the registration is queued until {@link #setPlatform(ConfigScreenPlatform_forge)} is called.
     */
    public static void register(String modId, CatoConfig_forge config) {
        if (platform != null) {
            platform.register(modId, config);
        } else {
            // Keyed by mod id, so a second queued registration for the same id replaces the first;
            // once a platform is set, duplicates go straight through.
            PENDING_SCREENS.put(modId, config);
        }
    }
}
