// Stand-in for Minecraft's Vec3Argument: three number coordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3> {
    public static Vec3Argument m_120841_() { return new Vec3Argument(); }
    public static Vec3 m_120844_(CommandContext<? extends net.minecraft.commands.CommandSourceStack> c, String n) { return c.getArgument(n, Vec3.class); }

    /**
     * Plain numbers only; Minecraft also takes ~ and ^ and centers integer x and z.
     */
    public Vec3 parse(StringReader r) throws CommandSyntaxException {
        double x = r.readDouble(), y = BlockPosArgument.space(r).readDouble();
        return new Vec3(x, y, BlockPosArgument.space(r).readDouble());
    }
}
