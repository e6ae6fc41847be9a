// Stand-in for Minecraft's ItemArgument: an item id.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.arguments.ResourceLocationArgument;

public class ItemArgument implements ArgumentType<ItemInput> {
    public static ItemArgument m_235279_(net.minecraft.commands.CommandBuildContext context) { return new ItemArgument(); }
    public static ItemInput m_120963_(CommandContext<? extends net.minecraft.commands.CommandSourceStack> c, String n) { return c.getArgument(n, ItemInput.class); }
    /**
     * Takes any valid id; Minecraft rejects unknown items and reads NBT too.
     */
    public ItemInput parse(StringReader r) throws CommandSyntaxException { return new ItemInput(ResourceLocationArgument.m_106984_().parse(r)); }
}
