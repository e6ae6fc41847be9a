// Stand-in for Brigadier's LongArgumentType: a long argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {
    private LongArgumentType() {}
    /**
     * Unbounded only; Brigadier also has longArg(min, max) range checks.
     */
    public static LongArgumentType longArg() { return new LongArgumentType(); }
    public static long getLong(CommandContext<?> c, String name) { return c.getArgument(name, Long.class); }
    public Long parse(StringReader r) throws CommandSyntaxException { return r.readLong(); }
}
