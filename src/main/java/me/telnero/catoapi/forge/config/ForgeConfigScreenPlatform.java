package me.telnero.catoapi.forge.config;

import me.telnero.catoapi.config.CatoConfig_forge;
import me.telnero.catoapi.config.platform.ConfigScreenPlatform_forge;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;

/**
 * Forge implementation of {@link ConfigScreenPlatform_forge}: puts a config screen factory on the
 * mod's container, so the mod list's config button opens the mod's screen.
 */
public class ForgeConfigScreenPlatform implements ConfigScreenPlatform_forge {

    @Override
    public void register(String modId, CatoConfig_forge config) {
        // A modId with no loaded container is skipped silently. The minecraft argument is dropped,
        // so CatoConfig_forge gets only the parent screen.
        ModList.get().getModContainerById(modId).ifPresent(container -> container.registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> config.createScreen(parent))));
    }
}
