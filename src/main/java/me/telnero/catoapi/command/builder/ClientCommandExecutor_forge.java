/*
 * Each body receives a ClientCommandSourceStack_forge first and returns an int. Because
 * CommandSyntaxException is declared, a body can reject bad input with a Brigadier syntax error.
 */
package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import me.telnero.catoapi.command.context.ClientCommandSourceStack_forge;

/**
 * Typed executors for client commands without arguments and with one.
 */
public interface ClientCommandExecutor_forge {

    @FunctionalInterface
    interface Executor0_forge {
        int execute(ClientCommandSourceStack_forge source) throws CommandSyntaxException;
    }

    @FunctionalInterface
    interface Executor1_forge<A> {
        int execute(ClientCommandSourceStack_forge source, A a) throws CommandSyntaxException;
    }
}
