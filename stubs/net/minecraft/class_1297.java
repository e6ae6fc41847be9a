// Stand-in for Minecraft's class_1297 (Entity): an entity.
package net.minecraft;

public class class_1297 extends net.minecraft.world.entity.Entity {
    public class_1297(net.minecraft.server.MinecraftServer server, String name) { super(server, name); }
}
