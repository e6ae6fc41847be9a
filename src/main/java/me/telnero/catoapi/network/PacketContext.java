/*
 * Carries what a received packet's handlers get: the class_3222 player, whether the packet arrived
 * on the client side, and the MinecraftServer, each fixed at construction and exposed only through
 * getters.
 */
package me.telnero.catoapi.network;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PacketContext {
    private final class_3222 player;
    private final boolean isClient;
    private final MinecraftServer server;

    public PacketContext(class_3222 player, boolean isClient, MinecraftServer server) {
        this.player = player;
        this.isClient = isClient;
        this.server = server;
    }

    public boolean isClient() {
        return isClient;
    }

    public class_3222 getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
