/*
 * Typed stage of a client command builder. executes stores an Executor1 through setExecutor and
 * returns this same builder for chaining.
 */
package me.telnero.catoapi.command.builder;

public class ClientCommandBuilder1<A> extends ClientCommandBuilder {

    public ClientCommandBuilder1(ClientCommandBuilder parent) {
        super(parent);
    }

    public ClientCommandBuilder1<A> executes(ClientCommandExecutor.Executor1<A> executor) {
        setExecutor(executor);
        return this;
    }
}
