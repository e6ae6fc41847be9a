/*
 * Routes client command registrations to a ClientCommandPlatform. Registrations made before a
 * platform is set are queued and replayed, in arrival order, once one is supplied.
 */
package me.telnero.catoapi.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.builder.ClientCommandBuilder;
import me.telnero.catoapi.command.platform.ClientCommandPlatform;

public class CatoClientCommands {

    private static ClientCommandPlatform platform;

    /**
     * This raw Consumer list holds registrations that arrived while platform was null. It is
     * emptied after each flush in setPlatform.
     */
    private static final List<Consumer> PENDING_COMMANDS = new ArrayList<>();

    /**
     * Passing null only clears the platform, so later register calls queue again until a new
     * platform is set.
     */
    public static void setPlatform(ClientCommandPlatform clientPlatform) {
        platform = clientPlatform;
        if (platform != null) {
            for (Consumer builder : PENDING_COMMANDS) {
                platform.registerClientCommand(builder);
            }
            PENDING_COMMANDS.clear();
        }
    }

    public static ClientCommandPlatform getPlatform() {
        return platform;
    }

    public static ClientCommandBuilder create(String name) {
        return ClientCommandBuilder.create(name);
    }

    public static <S> void register(Consumer<CommandDispatcher<S>> commandBuilder) {
        if (platform != null) {
            platform.registerClientCommand(commandBuilder);
        } else {
            PENDING_COMMANDS.add(commandBuilder);
        }
    }
}
