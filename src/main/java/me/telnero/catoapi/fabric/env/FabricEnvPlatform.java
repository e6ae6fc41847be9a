/*
 * Answers isClient by asking FabricLoader for the environment type: true only for EnvType.CLIENT,
 * false on a dedicated server.
 */
package me.telnero.catoapi.fabric.env;

import me.telnero.catoapi.env.platform.EnvPlatform;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public class FabricEnvPlatform implements EnvPlatform {

    @Override
    public boolean isClient() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
    }
}
