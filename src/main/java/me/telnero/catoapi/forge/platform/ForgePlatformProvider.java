/*
 * Forge adapter for PlatformProvider, with no members of its own.
 */
package me.telnero.catoapi.forge.platform;

import me.telnero.catoapi.platform.PlatformProvider;

public class ForgePlatformProvider implements PlatformProvider {
}
