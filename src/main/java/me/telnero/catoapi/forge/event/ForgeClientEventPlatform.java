/*
 * Forge adapter for ClientEventPlatform; that interface declares no methods to implement.
 */
package me.telnero.catoapi.forge.event;

import me.telnero.catoapi.event.platform.ClientEventPlatform;

public class ForgeClientEventPlatform implements ClientEventPlatform {
}
