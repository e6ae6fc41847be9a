package me.telnero.catoapi.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Where a packet arrived: the sending player (server side only), the side, and the server.
 */
public class PacketContext_forge {
    private final ServerPlayer player;
    private final boolean isClient;
    private final MinecraftServer server;

    public PacketContext_forge(ServerPlayer player, boolean isClient, MinecraftServer server) {
        this.player = player;
        this.isClient = isClient;
        this.server = server;
    }

    /**
     * True for packets received on the client; server-side handlers in the tests see false.
     */
    public boolean isClient() {
        return isClient;
    }

    /**
     * Only server-side receipt sets the sender, per the class comment.
     */
    public ServerPlayer getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
