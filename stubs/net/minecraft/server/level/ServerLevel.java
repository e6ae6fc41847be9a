// Stand-in for Minecraft's ServerLevel: a level.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.class_3218 {
    public ServerLevel(net.minecraft.server.MinecraftServer server, String id) { super(server, id); }
}
