/*
 * Static slot for the common event adapter: setPlatform replaces the stored value and getPlatform
 * returns it, null before any set.
 */
package me.telnero.catoapi.event;

import me.telnero.catoapi.event.platform.EventPlatform;

public class CatoEvents {
    private static EventPlatform platform;

    public static void setPlatform(EventPlatform eventPlatform) {
        platform = eventPlatform;
    }

    public static EventPlatform getPlatform() {
        return platform;
    }
}
