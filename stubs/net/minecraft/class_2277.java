// Stand-in for Minecraft's class_2277 (Vec3Argument): three number coordinates.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;

public class class_2277 {
    public static Vec3Argument method_9737() { return Vec3Argument.m_120841_(); }
    public static class_243 method_9736(CommandContext<? extends class_2168> c, String n) { return Vec3Argument.m_120844_(c, n); }
}
