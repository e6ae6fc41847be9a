/*
 * Marker type for client event adapters; it declares no methods.
 */
package me.telnero.catoapi.event.platform;

public interface ClientEventPlatform {
}
