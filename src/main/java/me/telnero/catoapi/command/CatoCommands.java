/*
 * Buffers command tree builders, each a consumer of a CommandDispatcher over class_2168, until a
 * CommandPlatform is set. register forwards straight to the platform when one is present and
 * otherwise appends to PENDING_COMMANDS. setPlatform replays that queue in order and then clears
 * it. A null platform only stores null, so builders keep queuing until a real one arrives.
 */
package me.telnero.catoapi.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.builder.CommandBuilder;
import me.telnero.catoapi.command.platform.CommandPlatform;

import net.minecraft.class_2168;

public class CatoCommands {

    private static CommandPlatform platform;

    private static final List<Consumer<CommandDispatcher<class_2168>>> PENDING_COMMANDS = new ArrayList<>();

    public static void setPlatform(CommandPlatform cmdPlatform) {
        platform = cmdPlatform;
        if (platform != null) {
            for (Consumer<CommandDispatcher<class_2168>> builder : PENDING_COMMANDS) {
                platform.registerCommand(builder);
            }
            PENDING_COMMANDS.clear();
        }
    }

    public static CommandPlatform getPlatform() {
        return platform;
    }

    public static CommandBuilder create(String name) {
        return CommandBuilder.create(name);
    }

    /**
     * Registering the same consumer twice before a platform is set queues it twice, and both
     * copies are replayed.
     */
    public static void register(Consumer<CommandDispatcher<class_2168>> commandBuilder) {
        if (platform != null) {
            platform.registerCommand(commandBuilder);
        } else {
            PENDING_COMMANDS.add(commandBuilder);
        }
    }
}
