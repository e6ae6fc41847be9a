// Stand-in for Minecraft's class_2181 (DimensionArgument): a level id.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.arguments.DimensionArgument;

public class class_2181 {
    public static DimensionArgument method_9288() { return DimensionArgument.m_88805_(); }
    public static class_3218 method_9289(CommandContext<? extends class_2168> c, String n) throws com.mojang.brigadier.exceptions.CommandSyntaxException { return DimensionArgument.m_88808_(c, n); }
}
