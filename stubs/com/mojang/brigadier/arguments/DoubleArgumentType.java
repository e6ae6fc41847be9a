// Stand-in for Brigadier's DoubleArgumentType: a double argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private DoubleArgumentType() {}
    /**
     * Unbounded only; Brigadier also has doubleArg(min, max) range checks.
     */
    public static DoubleArgumentType doubleArg() { return new DoubleArgumentType(); }
    public static double getDouble(CommandContext<?> c, String name) { return c.getArgument(name, Double.class); }
    public Double parse(StringReader r) throws CommandSyntaxException { return r.readDouble(); }
}
