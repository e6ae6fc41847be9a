/*
 * Loader hook for server commands: takes a callback that adds commands to a dispatcher over
 * class_2168 sources.
 */
package me.telnero.catoapi.command.platform;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Consumer;

import net.minecraft.class_2168;

public interface CommandPlatform {
    void registerCommand(Consumer<CommandDispatcher<class_2168>> commandBuilder);
}
