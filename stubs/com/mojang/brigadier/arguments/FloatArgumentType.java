// Stand-in for Brigadier's FloatArgumentType: a float argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private FloatArgumentType() {}
    /**
     * Unbounded only; Brigadier also has floatArg(min, max) range checks.
     */
    public static FloatArgumentType floatArg() { return new FloatArgumentType(); }
    public static float getFloat(CommandContext<?> c, String name) { return c.getArgument(name, Float.class); }
    public Float parse(StringReader r) throws CommandSyntaxException { return r.readFloat(); }
}
