/*
 * Builder step carrying one argument type A; executes passes a matching one-argument executor to
 * setExecutor and returns this builder for chaining.
 */
package me.telnero.catoapi.command.builder;

public class CommandBuilder1<A> extends CommandBuilder {

    public CommandBuilder1(CommandBuilder parent) {
        super(parent);
    }

    public CommandBuilder1<A> executes(CommandExecutor.Executor1<A> executor) {
        setExecutor(executor);
        return this;
    }
}
