package me.telnero.catoapi.command.builder;

/**
 * A command builder whose last added argument has the type A.
 */
public class CommandBuilder1_forge<A> extends CommandBuilder_forge {

    public CommandBuilder1_forge(CommandBuilder_forge parent) {
        super(parent);
    }

    /**
     * Returns this builder so calls can chain after the executor is set.
     */
    public CommandBuilder1_forge<A> executes(CommandExecutor_forge.Executor1_forge<A> executor) {
        setExecutor(executor);
        return this;
    }
}
