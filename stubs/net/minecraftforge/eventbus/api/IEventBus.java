// Stand-in for Forge's IEventBus: hands events to the listeners of their type.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }

    /**
     * All listeners get every event, unlike Forge, which calls only those of its type.
     */
    public boolean post(Event event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) {
            try {
                listener.accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] top = e.getStackTrace();
                if (top.length == 0 || !top[0].getClassName().equals(IEventBus.class.getName())) throw e;
            }
        }
        return false;
    }
}
