// Stand-in for Minecraft's DimensionArgument: a level id.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class DimensionArgument extends ResourceLocationArgument {
    public static DimensionArgument m_88805_() { return new DimensionArgument(); }

    public static ServerLevel m_88808_(CommandContext<? extends net.minecraft.commands.CommandSourceStack> c, String n) throws CommandSyntaxException {
        ResourceLocation id = c.getArgument(n, ResourceLocation.class);
        ServerLevel level = c.getSource().m_81377_().getLevel(id.toString());
        if (level == null) throw new CommandSyntaxException(() -> "Unknown dimension '" + id + "'");
        return level;
    }
}
