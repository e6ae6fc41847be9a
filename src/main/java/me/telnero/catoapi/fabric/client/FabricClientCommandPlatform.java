/*
 * Collects client command callbacks and replays them whenever Fabric's client command registration
 * event fires. The constructor subscribes to the event, registerClientCommand appends to the
 * shared list, and the listener walks that list. A callback added after the event has fired takes
 * effect only the next time it fires.
 */
package me.telnero.catoapi.fabric.client;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.platform.ClientCommandPlatform;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_7157;

/**
 * Fabric implementation of {@link ClientCommandPlatform}: applies every builder to the dispatcher
 * each time {@link ClientCommandRegistrationCallback} fires.
 */
public class FabricClientCommandPlatform implements ClientCommandPlatform {

    /**
     * Callbacks in registration order, kept for the lifetime of this instance and replayed on
     * every event.
     */
    private final List<Consumer<CommandDispatcher<?>>> builders = new ArrayList<>();

    public FabricClientCommandPlatform() {
        // Each instance subscribes its own listener, so each instance applies only its own list.
        ClientCommandRegistrationCallback.EVENT.register(this::onRegisterClientCommands);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <S> void registerClientCommand(Consumer<CommandDispatcher<S>> commandBuilder) {
        // The raw cast erases S so callbacks of any source type share one list; at event time each
        // receives the FabricClientCommandSource dispatcher.
        builders.add((Consumer) commandBuilder);
    }

    private void onRegisterClientCommands(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 access) {
        // Builders run in the order they were registered, all against the same dispatcher.
        for (Consumer<CommandDispatcher<?>> builder : builders) {
            builder.accept(dispatcher);
        }
    }
}
