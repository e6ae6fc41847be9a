// Stand-in for Minecraft's ServerPlayer: a player.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.class_3222 {
    public ServerPlayer(net.minecraft.server.MinecraftServer server, String name) { super(server, name); }
}
