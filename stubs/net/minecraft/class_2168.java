// Stand-in for Minecraft's class_2168 (CommandSourceStack): who runs a command.
package net.minecraft;

public class class_2168 extends net.minecraft.commands.CommandSourceStack {
    public class_2168(net.minecraft.server.MinecraftServer server, net.minecraft.world.entity.Entity entity, int permissionLevel) { super(server, entity, permissionLevel); }
    public boolean method_9259(int level) { return m_6761_(level); }
}
