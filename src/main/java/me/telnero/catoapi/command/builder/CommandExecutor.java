/*
 * Functional executor types for commands taking no argument or one argument of type A; each
 * receives the class_2168 source, returns an int and may throw CommandSyntaxException.
 */
package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;

public interface CommandExecutor {

    @FunctionalInterface
    interface Executor0 {
        int execute(class_2168 source) throws CommandSyntaxException;
    }

    @FunctionalInterface
    interface Executor1<A> {
        int execute(class_2168 source, A a) throws CommandSyntaxException;
    }
}
