/*
 * Sets up the Forge side of the mod when Forge constructs it: each shared registry gets its Forge
 * adapter, and then the common init runs. Client-only adapters are installed only when the
 * environment reports a client. The keybind and config-screen registries pass any queued
 * registrations to their adapter as soon as it is set, so registrations made before this
 * constructor still take effect.
 */
package me.telnero.catoapi.forge;

import me.telnero.catoapi.CatoAPI_forge;
import me.telnero.catoapi.command.CatoClientCommands_forge;
import me.telnero.catoapi.command.CatoCommands_forge;
import me.telnero.catoapi.config.CatoConfigScreens_forge;
import me.telnero.catoapi.env.CatoEnv;
import me.telnero.catoapi.event.CatoClientEvents;
import me.telnero.catoapi.event.CatoEvents;
import me.telnero.catoapi.forge.command.ForgeClientCommandPlatform;
import me.telnero.catoapi.forge.command.ForgeCommandPlatform;
import me.telnero.catoapi.forge.config.ForgeConfigScreenPlatform;
import me.telnero.catoapi.forge.env.ForgeEnvPlatform;
import me.telnero.catoapi.forge.event.ForgeClientEventPlatform;
import me.telnero.catoapi.forge.event.ForgeEventPlatform;
import me.telnero.catoapi.forge.keybind.ForgeKeybindPlatform;
import me.telnero.catoapi.forge.network.ForgeNetworkPlatform;
import me.telnero.catoapi.forge.platform.ForgePlatformProvider;
import me.telnero.catoapi.keybind.CatoKeybinds_forge;
import me.telnero.catoapi.network.CatoNetwork_forge;
import me.telnero.catoapi.platform.CatoPlatform_forge;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge mod entry point.
 *
 * <p>Wires all platform adapters during construction (client-only adapters only on the client)
 * and delegates to common init code in {@link CatoAPI_forge#init()}.
 *
 * @see CatoAPI_forge
 */
@Mod("catoapi")
public final class CatoAPIForge {

    public CatoAPIForge() {
        // The mod bus is used only by the keybind adapter, which listens on it for
        // RegisterKeyMappingsEvent.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Platform setup
        // Environment is set first because the CatoEnv.isClient() check below depends on it.
        CatoEnv.setPlatform(new ForgeEnvPlatform());
        CatoPlatform_forge.setProvider(new ForgePlatformProvider());
        CatoNetwork_forge.setPlatform(new ForgeNetworkPlatform());
        CatoCommands_forge.setPlatform(new ForgeCommandPlatform());
        CatoEvents.setPlatform(new ForgeEventPlatform());

        if (CatoEnv.isClient()) {
            CatoClientCommands_forge.setPlatform(new ForgeClientCommandPlatform());
            // Queued keybinds reach the adapter now, and it registers them with the game only when
            // RegisterKeyMappingsEvent fires, so keybinds added after that event are never
            // registered.
            CatoKeybinds_forge.setPlatform(new ForgeKeybindPlatform(modBus));
            CatoClientEvents.setPlatform(new ForgeClientEventPlatform());
            CatoConfigScreens_forge.setPlatform(new ForgeConfigScreenPlatform());
        }

        // Initialize
        CatoAPI_forge.init();
    }
}
