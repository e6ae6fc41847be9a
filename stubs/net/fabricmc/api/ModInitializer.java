// Stand-in for Fabric's ModInitializer: a mod's common entry point.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
