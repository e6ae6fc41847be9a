package me.telnero.catoapi.config;

import net.minecraft.client.gui.screens.Screen;

/**
 * What a mod hands in to get a config screen: the screen, built on top of its parent.
 */
@FunctionalInterface
public interface CatoConfig_forge {
    /**
     * Called each time the config screen opens; parent is the screen to return to.
     */
    Screen createScreen(Screen parent);
}
