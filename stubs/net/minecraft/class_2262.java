// Stand-in for Minecraft's class_2262 (BlockPosArgument): three int coordinates.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;

public class class_2262 {
    public static BlockPosArgument method_9698() { return BlockPosArgument.m_118239_(); }
    public static class_2338 method_9696(CommandContext<? extends class_2168> c, String n) { return BlockPosArgument.m_118242_(c, n); }
}
