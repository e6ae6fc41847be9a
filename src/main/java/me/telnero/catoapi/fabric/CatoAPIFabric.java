package me.telnero.catoapi.fabric;

import me.telnero.catoapi.CatoAPI;
import me.telnero.catoapi.command.CatoClientCommands;
import me.telnero.catoapi.command.CatoCommands;
import me.telnero.catoapi.env.CatoEnv;
import me.telnero.catoapi.fabric.client.FabricClientCommandPlatform;
import me.telnero.catoapi.fabric.client.FabricKeybindPlatform;
import me.telnero.catoapi.fabric.command.FabricCommandPlatform;
import me.telnero.catoapi.fabric.env.FabricEnvPlatform;
import me.telnero.catoapi.fabric.network.FabricNetworkPlatform;
import me.telnero.catoapi.keybind.CatoKeybinds;
import me.telnero.catoapi.network.CatoNetwork;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric mod entry point.
 *
 * <p>Wires all platform adapters in {@link #onInitialize()} (client-only adapters only on the
 * client) and delegates to common init code in {@link CatoAPI#init()}.
 *
 * @see CatoAPI
 */
public final class CatoAPIFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Environment is set first because the CatoEnv.isClient() check below depends on it.
        CatoEnv.setPlatform(new FabricEnvPlatform());
        // Setting the network platform also registers receivers for any packet classes registered
        // before this point.
        CatoNetwork.setPlatform(new FabricNetworkPlatform());
        CatoCommands.setPlatform(new FabricCommandPlatform());

        // Client command and keybind adapters use client-only Fabric APIs, so they are created
        // only here. On a dedicated server those platforms stay unset.
        if (CatoEnv.isClient()) {
            CatoClientCommands.setPlatform(new FabricClientCommandPlatform());
            CatoKeybinds.setPlatform(new FabricKeybindPlatform());
        }

        // Runs last so common init sees every platform already set.
        CatoAPI.init();
    }
}
