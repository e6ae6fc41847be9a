// Stand-in for Minecraft's class_2232 (ResourceLocationArgument): a namespace:path id.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.arguments.ResourceLocationArgument;

public class class_2232 {
    public static ResourceLocationArgument method_9441() { return ResourceLocationArgument.m_106984_(); }
    public static class_2960 method_9443(CommandContext<? extends class_2168> c, String n) { return ResourceLocationArgument.m_107011_(c, n); }
}
