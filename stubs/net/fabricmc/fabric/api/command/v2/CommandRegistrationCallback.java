// Stand-in for Fabric's CommandRegistrationCallback: the server command registration event.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (d, a, e) -> {
        for (var l : listeners) l.register(d, a, e);
    });

    void register(CommandDispatcher<class_2168> dispatcher, class_7157 access, class_2170.class_5364 environment);
}
