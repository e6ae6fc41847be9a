// Stand-in for Forge's ServerLifecycleHooks: knows the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer server;

    public static MinecraftServer getCurrentServer() { return server; }
    public static void handleServerAboutToStart(MinecraftServer s) { server = s; }
}
