/*
 * Forge adapter for EventPlatform; that interface declares no methods to implement.
 */
package me.telnero.catoapi.forge.event;

import me.telnero.catoapi.event.platform.EventPlatform;

public class ForgeEventPlatform implements EventPlatform {
}
