/*
 * Collects client command callbacks and replays them on each RegisterClientCommandsEvent posted on
 * the Forge event bus. The constructor adds the listener, registerClientCommand appends to the
 * shared list, and the listener walks that list. A callback added after an event was posted
 * applies only from the next posting on.
 */
package me.telnero.catoapi.forge.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.platform.ClientCommandPlatform;

import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Forge implementation of {@link ClientCommandPlatform}: applies every builder to the dispatcher
 * of each {@link RegisterClientCommandsEvent}.
 */
public class ForgeClientCommandPlatform implements ClientCommandPlatform {

    /**
     * Callbacks in registration order, replayed in full on every event.
     */
    private final List<Consumer<CommandDispatcher<?>>> builders = new ArrayList<>();

    public ForgeClientCommandPlatform() {
        // addListener infers the event type from the method reference's parameter,
        // RegisterClientCommandsEvent.
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterClientCommands);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <S> void registerClientCommand(Consumer<CommandDispatcher<S>> commandBuilder) {
        // The raw cast erases S so callbacks of any source type share one list and all receive the
        // event's dispatcher.
        builders.add((Consumer) commandBuilder);
    }

    private void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // The dispatcher is fetched from the event for each builder; all builders run in
        // registration order.
        for (Consumer<CommandDispatcher<?>> builder : builders) {
            builder.accept(event.getDispatcher());
        }
    }
}
