// Stand-in for Minecraft's CommandSourceStack: who runs a command.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int level;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) { this.server = server; this.entity = entity; level = permissionLevel; }
    public boolean m_6761_(int level) { return this.level >= level; }
    public MinecraftServer m_81377_() { return server; }
    public Entity m_81373_() { return entity; }
}
