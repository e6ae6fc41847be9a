/*
 * Simulates a client with an integrated server for the CatoAPI example. main picks Forge or Fabric
 * from the first argument and creates the server and players. forge or fabric then starts CatoAPI
 * and the example mod and posts command registration into fresh dispatchers. Both return a Host
 * that bundles those dispatchers, a factory for server sources at a given permission level, a
 * client source and a client tick action. main then feeds every standard input line to Host.handle
 * until input ends.
 */
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.IntFunction;

import me.telnero.catoapi.fabric.CatoAPIFabric;
import me.telnero.catoapi.forge.CatoAPIForge;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Plays the host's part for the README's example: a client with an integrated server (players Dev,
 * the local one, and Alex), the loader's start, the example mod, and lines read from standard input.
 * Usage: {@code forge} or {@code fabric} as the only argument.
 */
public final class ExampleHost {

    public static void main(String[] args) throws IOException {
        String loader = args.length > 0 ? args[0] : "forge";
        MinecraftServer server = new MinecraftServer();
        ServerPlayer dev = server.addPlayer("Dev");
        server.addPlayer("Alex");
        // Dev is set as the local player before either loader path runs, so it is already in place
        // when the mods initialize.
        Minecraft.getInstance().player = dev;
        // Only the exact argument fabric selects Fabric. Any other argument, or none at all, runs
        // the Forge path.
        Host<?, ?> host = loader.equals("fabric") ? fabric(server, dev) : forge(server, dev);

        System.out.println("CatoAPI example on " + loader + ". Lines: /command, op /command, .command, key CODE, tab PARTIAL, config MODID");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop runs until readLine returns null at the end of input. A CommandSyntaxException
        // only prints an error and the loop goes on, while any other exception, such as
        // NumberFormatException from a non-numeric key code, ends main.
        for (String line; (line = in.readLine()) != null; ) {
            try {
                host.handle(line);
            } catch (CommandSyntaxException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    private static Host<?, ?> forge(MinecraftServer server, ServerPlayer dev) {
        // The client dist is set before the server hook and mod loading, so code that checks the
        // dist while loading already sees a client.
        FMLEnvironment.dist = Dist.CLIENT;
        ServerLifecycleHooks.handleServerAboutToStart(server);
        // CatoAPI's Forge entry loads before the example mod, and both load before any
        // registration event is posted, so listeners they add are in place when the events fire.
        ModList.get().load(CatoAPIForge.class);
        ModList.get().load(ExampleForgeMod.class);
        // Keybind registration is posted on the mod event bus and command registration on the
        // Forge event bus. Server commands and client commands each get their own new dispatcher.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent());
        CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
        CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
        // A new server source is made for each line, at the level handle chooses. The client
        // source is created once with level 0.
        return new Host<>(commands, level -> new CommandSourceStack(server, dev, level), clientCommands,
                new CommandSourceStack(server, dev, 0),
                () -> MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)));
    }

    private static Host<?, ?> fabric(MinecraftServer server, ServerPlayer dev) {
        // Mirrors the Forge path: the client environment is set first, CatoAPI's Fabric entry
        // initializes before the example mod, and then both command callbacks fire into new
        // dispatchers.
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        new CatoAPIFabric().onInitialize();
        new ExampleFabricMod().onInitialize();
        CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
        CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
        var registries = class_2170.method_46732(class_5455.method_40302(class_7923.field_41167));
        CommandRegistrationCallback.EVENT.invoker().register(commands, registries, class_2170.class_5364.INTEGRATED);
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientCommands, registries);
        // The client source is an empty anonymous FabricClientCommandSource. Each tick fires
        // END_CLIENT_TICK with the Minecraft instance cast to class_310.
        return new Host<>(commands, level -> new class_2168(server, dev, level), clientCommands,
                new FabricClientCommandSource() {},
                () -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick((class_310) Minecraft.getInstance()));
    }

    /** One loader's dispatchers and sources, and what each kind of line does with them. */
    private record Host<S, C>(CommandDispatcher<S> commands, IntFunction<S> source,
                              CommandDispatcher<C> clientCommands, C clientSource, Runnable tick) {

        /**
         * Chooses the action by prefix. op / runs a server command at level 4, / runs one at level
         * 0, and . runs a client command. key clicks a key code and then ticks, tab prints
         * completions and config opens a mod's config screen. Blank lines are ignored and anything
         * else is reported. Example: op /heal Alex executes heal Alex from a level 4 source.
         */
        void handle(String line) throws CommandSyntaxException {
            if (line.startsWith("op /")) {
                System.out.println("result " + commands.execute(line.substring(4), source.apply(4)));
            } else if (line.startsWith("/")) {
                System.out.println("result " + commands.execute(line.substring(1), source.apply(0)));
            } else if (line.startsWith(".")) {
                System.out.println("result " + clientCommands.execute(line.substring(1), clientSource));
            } else if (line.startsWith("key ")) {
                KeyMapping.click(Integer.parseInt(line.substring(4).trim()));
                // One end-of-tick event follows the click, so listeners on that event run after
                // the click has been recorded.
                tick.run();
            } else if (line.startsWith("tab ")) {
                // The leading slash is optional. Completion parses with a level 0 source, so nodes
                // whose requirement such a source fails are left out.
                String partial = line.substring(4).replaceFirst("^/", "");
                System.out.println(commands.getCompletionSuggestions(commands.parse(partial, source.apply(0))).join().getList());
            } else if (line.startsWith("config ")) {
                String modId = line.substring(7).trim();
                Screen modList = new Screen(Component.m_237113_("Mods")) {};
                // The mod is looked up in Forge's ModList even on the Fabric path. If it has a
                // config factory, the line prints the title of the screen the factory builds, with
                // a Mods screen as parent. If the mod or the factory is missing, it prints the
                // fallback message.
                System.out.println(ModList.get().getModContainerById(modId)
                        .flatMap(mod -> mod.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class))
                        .map(factory -> "Opened " + factory.screenFunction().apply(Minecraft.getInstance(), modList).m_96636_().getString())
                        .orElse("No config screen for " + modId));
            } else if (!line.isBlank()) {
                System.out.println("Unknown line: " + line);
            }
        }
    }
}
