/*
 * Answers isClient from FMLEnvironment.dist, the distribution Forge loaded, so a dedicated server
 * reports false.
 */
package me.telnero.catoapi.forge.env;

import me.telnero.catoapi.env.platform.EnvPlatform;

import net.minecraftforge.fml.loading.FMLEnvironment;

public class ForgeEnvPlatform implements EnvPlatform {

    @Override
    public boolean isClient() {
        return FMLEnvironment.dist.isClient();
    }
}
