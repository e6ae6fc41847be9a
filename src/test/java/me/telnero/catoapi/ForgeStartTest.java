/*
 * Checks that loading CatoAPIForge as a dedicated server installs only the server adapters, and
 * that loading it again as a client adds the client ones. A key on code 77 and a config screen for
 * mod early are both registered before loading. On the server they must do nothing. On the client,
 * a click followed by an end-of-tick event must run the key callback once. Config screens,
 * including one registered after loading, are then read back through each mod container's
 * ConfigScreenFactory extension.
 */
package me.telnero.catoapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.command.CatoClientCommands_forge;
import me.telnero.catoapi.command.CatoCommands_forge;
import me.telnero.catoapi.config.CatoConfigScreens_forge;
import me.telnero.catoapi.event.CatoClientEvents;
import me.telnero.catoapi.event.CatoEvents;
import me.telnero.catoapi.forge.CatoAPIForge;
import me.telnero.catoapi.keybind.CatoKeybinds_forge;
import me.telnero.catoapi.network.CatoNetwork_forge;
import me.telnero.catoapi.platform.CatoPlatform_forge;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;

class ForgeStartTest {

    @Mod("early")
    public static class EarlyMod {}

    @Mod("late")
    public static class LateMod {}

    /**
     * Fails with NoSuchElementException when the mod is not loaded or carries no
     * ConfigScreenFactory extension; otherwise runs the factory with the game instance and the
     * given parent.
     */
    static Screen screenOf(String modId, Screen parent) {
        return ModList.get().getModContainerById(modId).orElseThrow()
                .getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).orElseThrow()
                .screenFunction().apply(Minecraft.getInstance(), parent);
    }

    @Test
    void dedicatedServerGetsServerAdaptersOnlyAndClientGetsAllWithConfigScreens() {
        // Collects each parent handed to the early factory and a null for each key callback run,
        // so its size counts both kinds of call.
        List<Screen> parents = new ArrayList<>();
        ModList.get().load(EarlyMod.class);
        ModList.get().load(LateMod.class);
        CatoConfigScreens_forge.register("early", parent -> {
            parents.add(parent);
            return new Screen(Component.m_237113_("Early settings")) {};
        });

        CatoKeybinds_forge.register("key.test.menu", "key.categories.test", 77, () -> parents.add(null));
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModList.get().load(CatoAPIForge.class);
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent());
        KeyMapping.click(77);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Zero: on the server neither the click nor the tick ran the key callback.
        assertEquals(0, parents.size());
        assertNotNull(CatoCommands_forge.getPlatform());
        assertNotNull(CatoNetwork_forge.getPlatform());
        assertNotNull(CatoEvents.getPlatform());
        assertNotNull(CatoPlatform_forge.getProvider());
        assertNull(CatoClientCommands_forge.getPlatform());
        assertNull(CatoKeybinds_forge.getPlatform());
        assertNull(CatoClientEvents.getPlatform());
        assertNull(CatoConfigScreens_forge.getPlatform());

        FMLEnvironment.dist = Dist.CLIENT;
        ModList.get().load(CatoAPIForge.class);
        assertNotNull(CatoClientCommands_forge.getPlatform());
        assertNotNull(CatoKeybinds_forge.getPlatform());
        assertNotNull(CatoClientEvents.getPlatform());
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent());
        KeyMapping.click(77);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // One entry, the null from the key callback; the config factory has not run yet.
        assertEquals(1, parents.size());
        // Cleared so that the first entry afterwards is the parent the early factory receives.
        parents.clear();
        CatoConfigScreens_forge.register("late", parent -> new Screen(Component.m_237113_("Late settings")) {});

        Screen modList = new Screen(Component.m_237113_("Mods")) {};
        assertEquals("Early settings", screenOf("early", modList).m_96636_().getString());
        // Same instance: the factory was given the parent passed to screenOf unchanged.
        assertSame(modList, parents.get(0));
        assertEquals("Late settings", screenOf("late", modList).m_96636_().getString());
    }
}
