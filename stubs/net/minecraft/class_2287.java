// Stand-in for Minecraft's class_2287 (ItemArgument): an item id.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.arguments.item.ItemArgument;

public class class_2287 {
    public static ItemArgument method_9776(class_7157 context) { return ItemArgument.m_235279_(context); }
    public static class_2290 method_9777(CommandContext<? extends class_2168> c, String n) { return ItemArgument.m_120963_(c, n); }
}
