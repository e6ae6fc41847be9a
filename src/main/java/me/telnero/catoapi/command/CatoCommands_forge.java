/*
 * Buffers command tree builders for a CommandSourceStack dispatcher until a CommandPlatform_forge
 * is set. register forwards directly when a platform exists and otherwise appends to
 * PENDING_COMMANDS. setPlatform replays the queue in insertion order and clears it.
 */
package me.telnero.catoapi.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.builder.CommandBuilder_forge;
import me.telnero.catoapi.command.platform.CommandPlatform_forge;

import net.minecraft.commands.CommandSourceStack;

public class CatoCommands_forge {

    private static CommandPlatform_forge platform;

    private static final List<Consumer<CommandDispatcher<CommandSourceStack>>> PENDING_COMMANDS = new ArrayList<>();

    public static void setPlatform(CommandPlatform_forge cmdPlatform) {
        platform = cmdPlatform;
        // Only a non-null platform triggers replay. The queue survives a null, so a later real
        // platform still receives every earlier builder.
        if (platform != null) {
            for (Consumer<CommandDispatcher<CommandSourceStack>> builder : PENDING_COMMANDS) {
                platform.registerCommand(builder);
            }
            PENDING_COMMANDS.clear();
        }
    }

    public static CommandPlatform_forge getPlatform() {
        return platform;
    }

    public static CommandBuilder_forge create(String name) {
        return CommandBuilder_forge.create(name);
    }

    public static void register(Consumer<CommandDispatcher<CommandSourceStack>> commandBuilder) {
        if (platform != null) {
            platform.registerCommand(commandBuilder);
        } else {
            PENDING_COMMANDS.add(commandBuilder);
        }
    }
}
