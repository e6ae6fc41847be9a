/*
 * An empty interface, used as the type CatoPlatform_forge stores.
 */
package me.telnero.catoapi.platform;

public interface PlatformProvider {
}
