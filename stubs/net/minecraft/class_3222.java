// Stand-in for Minecraft's class_3222 (ServerPlayer): a player.
package net.minecraft;

public class class_3222 extends class_1297 {
    public class_3222(net.minecraft.server.MinecraftServer server, String name) { super(server, name); }
}
