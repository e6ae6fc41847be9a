/*
 * Static holder for the environment adapter; isClient delegates to it, so setPlatform must run
 * first or isClient throws NullPointerException.
 */
package me.telnero.catoapi.env;

import me.telnero.catoapi.env.platform.EnvPlatform;

public class CatoEnv {
    private static EnvPlatform platform;

    public static void setPlatform(EnvPlatform envPlatform) {
        platform = envPlatform;
    }

    public static boolean isClient() {
        return platform.isClient();
    }
}
