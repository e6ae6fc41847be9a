// Stand-in for Minecraft's ResourceLocationArgument: a namespace:path id.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument m_106984_() { return new ResourceLocationArgument(); }
    public static ResourceLocation m_107011_(CommandContext<? extends net.minecraft.commands.CommandSourceStack> c, String n) { return c.getArgument(n, ResourceLocation.class); }

    public ResourceLocation parse(StringReader r) throws CommandSyntaxException {
        String s = r.readUnquotedString();
        if (!s.matches("([a-z0-9_.-]*:)?[a-z0-9_./-]+")) throw new CommandSyntaxException(() -> "Invalid id '" + s + "'");
        return new ResourceLocation(s);
    }
}
