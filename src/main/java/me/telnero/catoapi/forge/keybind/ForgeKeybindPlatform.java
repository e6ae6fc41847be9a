package me.telnero.catoapi.forge.keybind;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.keybind.platform.KeybindPlatform_forge;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Forge implementation of {@link KeybindPlatform_forge}.
 *
 * <p>Registers keybindings on the <em>mod</em> event bus (via {@link RegisterKeyMappingsEvent})
 * and polls {@link KeyMapping#m_90859_()} on the <em>Forge</em> client tick to fire callbacks.
 *
 * <ul>
 *   <li>Constructor: {@code (IEventBus)} — subscribes to {@code RegisterKeyMappingsEvent} on the
 *       mod bus and a {@code ClientTickEvent} listener on the Forge bus.</li>
 *   <li>{@code registerKeybind(KeyMapping, Runnable)} — stores the keybinding + callback pair.</li>
 *   <li>{@code onClientTick(ClientTickEvent)} — iterates all registered keybindings on
 *       {@code Phase.END} and calls the provided callback for each pending key press.</li>
 * </ul>
 */
public class ForgeKeybindPlatform implements KeybindPlatform_forge {

    private final List<KeybindEntry> entries = new ArrayList<>();

    private record KeybindEntry(KeyMapping mapping, Runnable action) {}

    public ForgeKeybindPlatform(IEventBus modBus) {
        // Key mappings must be registered through the mod bus event; entries added after that
        // event fires are polled but never registered with the game.
        modBus.addListener(this::onRegisterKeyMappings);
        // Ticks arrive on the Forge bus, not the mod bus.
        MinecraftForge.EVENT_BUS.addListener(this::onClientTick);
    }

    @Override
    public void registerKeybind(KeyMapping keyMapping, Runnable onPress) {
        entries.add(new KeybindEntry(keyMapping, onPress));
    }

    private void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick polls once.
        if (event.phase != TickEvent.Phase.END) return;
        for (KeybindEntry entry : entries) {
            if (entry.action() != null) {
                // The loop drains every queued press, so several presses within one tick each run
                // the action; a null action leaves its presses undrained.
                while (entry.mapping().m_90859_()) {
                    entry.action().run();
                }
            }
        }
    }

    private void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        for (KeybindEntry entry : entries) {
            event.register(entry.mapping());
        }
    }
}
