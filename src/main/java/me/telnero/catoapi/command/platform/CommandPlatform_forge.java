/*
 * Loader hook for server commands typed to CommandSourceStack; each callback receives a dispatcher
 * and adds its commands to it.
 */
package me.telnero.catoapi.command.platform;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;

public interface CommandPlatform_forge {
    void registerCommand(Consumer<CommandDispatcher<CommandSourceStack>> commandBuilder);
}
