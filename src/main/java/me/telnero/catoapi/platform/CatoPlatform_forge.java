/*
 * Holds one static PlatformProvider; getProvider returns null until setProvider is called, and
 * each call replaces the last.
 */
package me.telnero.catoapi.platform;

public class CatoPlatform_forge {
    private static PlatformProvider provider;

    public static void setProvider(PlatformProvider platformProvider) {
        provider = platformProvider;
    }

    public static PlatformProvider getProvider() {
        return provider;
    }
}
