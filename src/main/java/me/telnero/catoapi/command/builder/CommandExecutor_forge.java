package me.telnero.catoapi.command.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

/**
 * Typed executors for commands without arguments and with one. Commands with more arguments
 * hand an object with an {@code execute} method to {@link CommandBuilder_forge#setExecutor}.
 */
public interface CommandExecutor_forge {

    @FunctionalInterface
    interface Executor0_forge {
        /**
         * The int returned is the command's Brigadier result; CommandSyntaxException may be thrown
         * instead.
         */
        int execute(CommandSourceStack source) throws CommandSyntaxException;
    }

    @FunctionalInterface
    interface Executor1_forge<A> {
        /**
         * Receives the source together with a value of type A, the builder's last argument type.
         */
        int execute(CommandSourceStack source, A a) throws CommandSyntaxException;
    }
}
