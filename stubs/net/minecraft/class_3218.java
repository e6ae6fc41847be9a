// Stand-in for Minecraft's class_3218 (ServerLevel): a level.
package net.minecraft;

public class class_3218 {
    private final String id;

    public class_3218(net.minecraft.server.MinecraftServer server, String id) { this.id = id; }
    public String toString() { return id; }
}
