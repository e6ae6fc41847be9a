/*
 * Loader hook for client commands: takes a callback that adds commands to a dispatcher of any
 * source type S.
 */
package me.telnero.catoapi.command.platform;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Consumer;

public interface ClientCommandPlatform {
    <S> void registerClientCommand(Consumer<CommandDispatcher<S>> commandBuilder);
}
