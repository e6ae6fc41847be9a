/*
 * Holds one untyped source object, fixed at construction and returned unchanged by getSource.
 */
package me.telnero.catoapi.command.context;

public class ClientCommandSourceStack {
    private final Object source;

    public ClientCommandSourceStack(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
