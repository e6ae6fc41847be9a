/*
 * Collects server command callbacks and replays them whenever Fabric's command registration event
 * fires. The constructor subscribes to the event, registerCommand appends to the shared list, and
 * the listener walks that list. A callback added after the event has fired takes effect only when
 * it fires again.
 */
package me.telnero.catoapi.fabric.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.platform.CommandPlatform;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

/**
 * Fabric implementation of {@link CommandPlatform}: applies every builder to the dispatcher each
 * time {@link CommandRegistrationCallback} fires.
 */
public class FabricCommandPlatform implements CommandPlatform {

    /**
     * Callbacks in registration order, replayed in full on every registration event.
     */
    private final List<Consumer<CommandDispatcher<class_2168>>> builders = new ArrayList<>();

    public FabricCommandPlatform() {
        // Each instance subscribes its own listener, so each instance applies only its own list.
        CommandRegistrationCallback.EVENT.register(this::onRegisterCommands);
    }

    @Override
    public void registerCommand(Consumer<CommandDispatcher<class_2168>> commandBuilder) {
        // Typed to class_2168, so no cast is needed before storing.
        builders.add(commandBuilder);
    }

    private void onRegisterCommands(CommandDispatcher<class_2168> dispatcher, class_7157 access, class_2170.class_5364 environment) {
        // Every builder runs against the same dispatcher, in registration order, whatever the
        // environment argument says.
        for (Consumer<CommandDispatcher<class_2168>> builder : builders) {
            builder.accept(dispatcher);
        }
    }
}
