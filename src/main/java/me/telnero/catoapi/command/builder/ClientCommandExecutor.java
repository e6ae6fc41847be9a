/*
 * Defines functional shapes for client command bodies. Executor0 receives only the
 * ClientCommandSourceStack, and Executor1 receives the source plus one typed argument. Each
 * returns an int and may throw CommandSyntaxException.
 */
package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import me.telnero.catoapi.command.context.ClientCommandSourceStack;

public interface ClientCommandExecutor {

    @FunctionalInterface
    interface Executor0 {
        int execute(ClientCommandSourceStack source) throws CommandSyntaxException;
    }

    @FunctionalInterface
    interface Executor1<A> {
        int execute(ClientCommandSourceStack source, A a) throws CommandSyntaxException;
    }
}
