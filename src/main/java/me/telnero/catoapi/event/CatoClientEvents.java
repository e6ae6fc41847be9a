/*
 * Static slot for the client event adapter: setPlatform replaces the stored value and getPlatform
 * returns it, which is null until setPlatform has run.
 */
package me.telnero.catoapi.event;

import me.telnero.catoapi.event.platform.ClientEventPlatform;

public class CatoClientEvents {
    private static ClientEventPlatform platform;

    public static void setPlatform(ClientEventPlatform eventPlatform) {
        platform = eventPlatform;
    }

    public static ClientEventPlatform getPlatform() {
        return platform;
    }
}
