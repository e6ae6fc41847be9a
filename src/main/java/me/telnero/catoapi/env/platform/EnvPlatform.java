/*
 * Per-loader answer to whether the code is running in a client environment.
 */
package me.telnero.catoapi.env.platform;

public interface EnvPlatform {
    boolean isClient();
}
