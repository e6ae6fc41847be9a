// Stand-in for Minecraft's class_2186 (EntityArgument): a player name, @s or @a.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.minecraft.commands.arguments.EntityArgument;

public class class_2186 {
    public static EntityArgument method_9305() { return EntityArgument.m_91466_(); }
    public static EntityArgument method_9309() { return EntityArgument.m_91449_(); }
    public static EntityArgument method_9308() { return EntityArgument.m_91470_(); }
    public static EntityArgument method_9306() { return EntityArgument.m_91460_(); }
    public static class_3222 method_9315(CommandContext<? extends class_2168> c, String n) throws CommandSyntaxException { return EntityArgument.m_91474_(c, n); }
    public static class_1297 method_9313(CommandContext<? extends class_2168> c, String n) throws CommandSyntaxException { return (class_1297) EntityArgument.m_91452_(c, n); }
    public static Collection<class_3222> method_9312(CommandContext<? extends class_2168> c, String n) throws CommandSyntaxException { return List.copyOf(EntityArgument.m_91477_(c, n)); }
    @SuppressWarnings("unchecked")
    public static Collection<? extends class_1297> method_9317(CommandContext<? extends class_2168> c, String n) throws CommandSyntaxException { return (Collection<? extends class_1297>) EntityArgument.m_91461_(c, n); }
}
