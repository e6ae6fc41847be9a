/*
 * Takes a mod id and the CatoConfig_forge that builds that mod's screen.
 */
package me.telnero.catoapi.config.platform;

import me.telnero.catoapi.config.CatoConfig_forge;

public interface ConfigScreenPlatform_forge {
    void register(String modId, CatoConfig_forge config);
}
