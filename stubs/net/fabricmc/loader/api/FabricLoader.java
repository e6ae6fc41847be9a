// Stand-in for Fabric's FabricLoader: knows the environment, set by the host.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private EnvType env = EnvType.CLIENT;

    public static FabricLoader getInstance() { return INSTANCE; }
    public EnvType getEnvironmentType() { return env; }
    public void setEnvironmentType(EnvType type) { env = type; }
}
