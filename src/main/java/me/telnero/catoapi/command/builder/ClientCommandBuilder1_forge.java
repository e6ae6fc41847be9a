package me.telnero.catoapi.command.builder;

/**
 * A client command builder whose last added argument has the type A.
 */
public class ClientCommandBuilder1_forge<A> extends ClientCommandBuilder_forge {

    public ClientCommandBuilder1_forge(ClientCommandBuilder_forge parent) {
        super(parent);
    }

    /**
     * A only types the executor's second parameter. setExecutor stores it, and the same builder is
     * returned for chaining.
     */
    public ClientCommandBuilder1_forge<A> executes(ClientCommandExecutor_forge.Executor1_forge<A> executor) {
        setExecutor(executor);
        return this;
    }
}
