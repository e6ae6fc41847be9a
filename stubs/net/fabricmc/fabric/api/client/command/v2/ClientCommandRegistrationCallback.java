// Stand-in for Fabric's ClientCommandRegistrationCallback: the client command registration event.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7157;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (d, a) -> {
        for (var l : listeners) l.register(d, a);
    });

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 access);
}
