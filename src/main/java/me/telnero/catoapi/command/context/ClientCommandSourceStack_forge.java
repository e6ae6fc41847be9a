package me.telnero.catoapi.command.context;

/**
 * The source a client command runs for, as the loader's dispatcher handed it over.
 */
public class ClientCommandSourceStack_forge {
    private final Object source;

    public ClientCommandSourceStack_forge(Object source) {
        this.source = source;
    }

    /**
     * Untyped, so the caller must know the loader's concrete source type to use it.
     */
    public Object getSource() {
        return source;
    }
}
