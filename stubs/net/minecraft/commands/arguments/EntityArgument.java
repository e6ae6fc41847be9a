// Stand-in for Minecraft's EntityArgument: a player name, @s or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<String> {
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }
    public static EntityArgument m_91466_() { return new EntityArgument(true); }
    public static EntityArgument m_91449_() { return new EntityArgument(true); }
    public static EntityArgument m_91470_() { return new EntityArgument(false); }
    public static EntityArgument m_91460_() { return new EntityArgument(false); }

    public String parse(StringReader reader) throws CommandSyntaxException {
        String s = reader.readUnquotedString();
        if (single && s.equals("@a")) throw new CommandSyntaxException(() -> "Only one entity is allowed");
        return s;
    }

    public static ServerPlayer m_91474_(CommandContext<? extends CommandSourceStack> c, String n) throws CommandSyntaxException { return find(c, n, ServerPlayer.class).get(0); }
    public static Entity m_91452_(CommandContext<? extends CommandSourceStack> c, String n) throws CommandSyntaxException { return find(c, n, Entity.class).get(0); }
    public static Collection<ServerPlayer> m_91477_(CommandContext<? extends CommandSourceStack> c, String n) throws CommandSyntaxException { return find(c, n, ServerPlayer.class); }
    public static Collection<? extends Entity> m_91461_(CommandContext<? extends CommandSourceStack> c, String n) throws CommandSyntaxException { return find(c, n, Entity.class); }

    private static <E extends Entity> List<E> find(CommandContext<? extends CommandSourceStack> c, String n, Class<E> type) throws CommandSyntaxException {
        String s = c.getArgument(n, String.class);
        CommandSourceStack src = c.getSource();
        List<E> out = new ArrayList<>();
        for (Entity e : s.equals("@s") ? Arrays.asList(src.m_81373_()) : s.equals("@a") ? src.m_81377_().getPlayers() : Arrays.asList(src.m_81377_().getPlayer(s)))
            if (type.isInstance(e)) out.add(type.cast(e));
        if (out.isEmpty()) throw new CommandSyntaxException(() -> type == Entity.class ? "No entity was found" : "No player was found");
        return out;
    }
}
