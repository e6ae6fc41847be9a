/*
 * Holds client command registrations until a ClientCommandPlatform is available, then hands them
 * to it. Calls to register made before setPlatform are queued in a static list. setPlatform
 * forwards each queued builder in insertion order and empties the list, and later register calls
 * go straight to the platform. Passing null to setPlatform leaves the queue untouched, so
 * registrations keep queuing.
 */
package me.telnero.catoapi.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.builder.ClientCommandBuilder_forge;
import me.telnero.catoapi.command.platform.ClientCommandPlatform;

public class CatoClientCommands_forge {

    private static ClientCommandPlatform platform;

    private static final List<Consumer> PENDING_COMMANDS = new ArrayList<>();

    public static void setPlatform(ClientCommandPlatform clientPlatform) {
        platform = clientPlatform;
        if (platform != null) {
            for (Consumer builder : PENDING_COMMANDS) {
                platform.registerClientCommand(builder);
            }
            // Cleared after replay so a later setPlatform call does not register the same builders
            // twice.
            PENDING_COMMANDS.clear();
        }
    }

    public static ClientCommandPlatform getPlatform() {
        return platform;
    }

    public static ClientCommandBuilder_forge create(String name) {
        return ClientCommandBuilder_forge.create(name);
    }

    public static <S> void register(Consumer<CommandDispatcher<S>> commandBuilder) {
        if (platform != null) {
            platform.registerClientCommand(commandBuilder);
        } else {
            PENDING_COMMANDS.add(commandBuilder);
        }
    }
}
