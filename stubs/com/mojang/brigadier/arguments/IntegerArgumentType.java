// Stand-in for Brigadier's IntegerArgumentType: an int argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private IntegerArgumentType() {}
    /**
     * Unbounded only; Brigadier also has integer(min, max) range checks.
     */
    public static IntegerArgumentType integer() { return new IntegerArgumentType(); }
    public static int getInteger(CommandContext<?> c, String name) { return c.getArgument(name, Integer.class); }
    public Integer parse(StringReader r) throws CommandSyntaxException { return r.readInt(); }
}
