// Stand-in for Minecraft's BlockPosArgument: three int coordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPos> {
    public static BlockPosArgument m_118239_() { return new BlockPosArgument(); }
    public static BlockPos m_118242_(CommandContext<? extends net.minecraft.commands.CommandSourceStack> c, String n) { return c.getArgument(n, BlockPos.class); }

    /**
     * Plain integers only; Minecraft also accepts ~ and ^ coordinates, resolved against the
     * command source.
     */
    public BlockPos parse(StringReader r) throws CommandSyntaxException {
        int x = r.readInt(), y = space(r).readInt();
        return new BlockPos(x, y, space(r).readInt());
    }

    static StringReader space(StringReader r) throws CommandSyntaxException {
        if (!r.canRead() || r.peek() != ' ') throw new CommandSyntaxException(() -> "Expected three coordinates");
        r.skip();
        return r;
    }
}
