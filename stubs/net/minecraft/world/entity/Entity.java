// Stand-in for Minecraft's Entity: a named entity.
package net.minecraft.world.entity;

import net.minecraft.server.MinecraftServer;

public class Entity {
    private final MinecraftServer server;
    private final String name;

    public Entity(MinecraftServer server, String name) { this.server = server; this.name = name; }
    public MinecraftServer m_20194_() { return server; }
    /**
     * Name only; Minecraft adds level and position.
     */
    public String toString() { return name; }
}
