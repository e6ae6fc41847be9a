package me.telnero.catoapi.forge.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.telnero.catoapi.command.platform.CommandPlatform_forge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Forge implementation of {@link CommandPlatform_forge}.
 *
 * <p>Keeps every builder and applies all of them to the dispatcher of each
 * {@link RegisterCommandsEvent}, which Forge posts at every server start and reload.
 */
public class ForgeCommandPlatform implements CommandPlatform_forge {

    private final List<Consumer<CommandDispatcher<CommandSourceStack>>> builders = new ArrayList<>();

    public ForgeCommandPlatform() {
        // Uses the Forge bus, where RegisterCommandsEvent is posted, not the mod bus.
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    @Override
    public void registerCommand(Consumer<CommandDispatcher<CommandSourceStack>> commandBuilder) {
        // Builders are applied in the order added, so a later one sees the nodes added by earlier
        // ones.
        builders.add(commandBuilder);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        for (Consumer<CommandDispatcher<CommandSourceStack>> builder : builders) {
            builder.accept(event.getDispatcher());
        }
    }
}
