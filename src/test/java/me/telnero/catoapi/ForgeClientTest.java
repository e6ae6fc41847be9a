/*
 * Exercises the Forge client side. start registers a client command, keybinds and the Note packet
 * partly before and partly after CatoAPIForge is loaded, then posts the key-mapping and
 * client-command registration events, so each test also checks that early and late registrations
 * both work. Tests run commands through dispatcher as clientSource, post client ticks, or send
 * Note packets, and read the shared calls log.
 */
package me.telnero.catoapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.command.CatoClientCommands_forge;
import me.telnero.catoapi.command.builder.ClientCommandBuilder1_forge;
import me.telnero.catoapi.command.context.ClientCommandSourceStack_forge;
import me.telnero.catoapi.forge.CatoAPIForge;
import me.telnero.catoapi.keybind.CatoKeybinds_forge;
import me.telnero.catoapi.network.CatoNetwork_forge;
import me.telnero.catoapi.network.PacketContext_forge;
import me.telnero.catoapi.network.PacketTarget;
import me.telnero.catoapi.network.annotation.CatoPacket;
import me.telnero.catoapi.network.annotation.PacketHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ForgeClientTest {
    enum Mode { FAST, SLOW }

    static final MinecraftServer server = new MinecraftServer();
    static final ServerPlayer dev = server.addPlayer("Dev");
    static final ServerPlayer alex = server.addPlayer("Alex");
    static final ServerPlayer steve = server.addPlayer("Steve");
    /**
     * Client commands run from this level-0 source with Dev as its player; the warp test expects
     * getSource to hand back this exact object.
     */
    static final CommandSourceStack clientSource = new CommandSourceStack(server, dev, 0);
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    static final List<Object> calls = new ArrayList<>();

    @CatoPacket(id = "test:note", target = PacketTarget.BIDIRECTIONAL)
    static class Note {
        int number;
        String text;
        boolean flag;
        Mode mode;

        /**
         * PacketSerializer_forge.decode creates packets through a no-argument constructor and
         * throws IllegalStateException without one.
         */
        Note() {}

        Note(int number, String text, boolean flag, Mode mode) {
            this.number = number;
            this.text = text;
            this.flag = flag;
            this.mode = mode;
        }

        /**
         * An instance handler reading the received packet's own fields; the context's player is
         * expected to be Dev, the sender.
         */
        @PacketHandler(target = PacketTarget.SERVER)
        void onServer(PacketContext_forge context) {
            calls.add("server " + context.getPlayer() + " " + number + " " + text + " " + flag + " " + mode);
        }

        @PacketHandler(target = PacketTarget.SERVER)
        static void onServerWithBoth(PacketContext_forge context, Note note) {
            calls.add("both " + context.isClient() + " " + note.text);
        }

        @PacketHandler(target = PacketTarget.CLIENT)
        static void onClient(Note note) {
            calls.add("client " + note.text);
        }
    }

    /**
     * Has no CatoPacket annotation, so the network is expected to refuse to send or register it.
     */
    static class Unmarked {}

    @BeforeAll
    static void start() {
        // The client distribution is set and the server handed to ServerLifecycleHooks before
        // anything registers.
        FMLEnvironment.dist = Dist.CLIENT;
        ServerLifecycleHooks.handleServerAboutToStart(server);
        Minecraft.getInstance().player = dev;
        // Registered before CatoAPIForge loads, under warp and the alias w.
        ClientCommandBuilder1_forge<String> warp = CatoClientCommands_forge.create("warp").alias("w")
                .intArg("slot").enumArg("mode", Mode.class).stringArg("place", config -> config.suggestions(ctx -> List.of("home", "hill")));
        warp.setExecutor(new Object() {
            int execute(ClientCommandSourceStack_forge source, int slot, Mode mode, String place) {
                calls.addAll(List.of(source.getSource(), slot, mode, place));
                return slot;
            }
        });
        warp.register();
        // Key 70 is registered before the mod loads and key 71 after; the key test expects both to
        // fire.
        CatoKeybinds_forge.register("key.test.early", "key.categories.test", 70, () -> calls.add("early"));
        CatoNetwork_forge.register(Note.class);
        ModList.get().load(CatoAPIForge.class);
        CatoKeybinds_forge.register("key.test.late", "key.categories.test", 71, () -> calls.add("late"));
        // add takes an optional int n that is 0 when left out, as note add returning 100 shows;
        // note itself has no executor.
        CatoClientCommands_forge.create("note").subCommand("add", sub -> {
            sub.intArg("n", true);
            sub.setExecutor(new Object() {
                int execute(ClientCommandSourceStack_forge source, int n) {
                    return 100 + n;
                }
            });
        }).subCommand("tag", tag -> tag.alias("t").subCommand("clear", clear -> clear.executes(source -> 9))).register();
        // Posted last so every registration above, early or late, is included.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    static List<String> complete(String input) {
        // Returns the completion texts for a partial input parsed as clientSource.
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, clientSource)).join().getList();
    }

    @Test
    void clientCommandGetsWrappedSourceAndParsedValues() throws CommandSyntaxException {
        calls.clear();
        // The quoted string keeps its space, so place is "home base"; the slot, 2, is the result.
        assertEquals(2, dispatcher.execute("warp 2 fast \"home base\"", clientSource));
        assertEquals(List.of(clientSource, 2, Mode.FAST, "home base"), calls);
        // The alias w works and Mode matches regardless of case: Slow parses as SLOW and 5 is
        // returned.
        assertEquals(5, dispatcher.execute("w 5 Slow hill", clientSource));
        assertEquals(List.of("fast", "slow"), complete("warp 2 "));
        // Both places start with h, and Brigadier returns them sorted: hill before home.
        assertEquals(List.of("hill", "home"), complete("warp 2 slow h"));
        assertEquals("Unknown value: medium", assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("warp 1 medium hill", clientSource)).getMessage());
    }

    @Test
    void subCommandsRunWithOptionalArgumentsNestedAndUnderAliases() throws CommandSyntaxException {
        // n given as 5 yields 100 + 5 = 105; left out it yields 100.
        assertEquals(105, dispatcher.execute("note add 5", clientSource));
        assertEquals(100, dispatcher.execute("note add", clientSource));
        assertEquals(9, dispatcher.execute("note tag clear", clientSource));
        assertEquals(9, dispatcher.execute("note t clear", clientSource));
        // note alone fails because only its sub-commands can execute.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("note", clientSource));
    }

    @Test
    void keyClicksRunTheirActionOncePerClickOnTheClientTick() {
        calls.clear();
        // Three clicks then one END tick give two early runs and one late run, one per click; a
        // second tick adds nothing since the clicks were used up.
        KeyMapping.click(70);
        KeyMapping.click(70);
        KeyMapping.click(71);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(List.of("early", "early", "late"), calls);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(3, calls.size());
    }

    @Test
    void packetsReachTheHandlersOfTheReceivingSide() {
        calls.clear();
        CatoNetwork_forge.sendToServer(new Note(7, "hi", true, Mode.SLOW));
        // Handler order is not fixed, so entries are sorted; only the two SERVER handlers run for
        // a packet sent to the server.
        assertEquals(List.of("both false hi", "server Dev 7 hi true SLOW"), calls.stream().map(String::valueOf).sorted().toList());
        calls.clear();
        CatoNetwork_forge.sendToPlayer(alex, new Note(1, "to alex", false, Mode.FAST));
        assertEquals(List.of("client to alex"), calls);
        calls.clear();
        // Each of the two players gets the packet, so onClient runs twice.
        CatoNetwork_forge.sendToAllPlayers(List.of(alex, steve), new Note(2, "to two", false, Mode.FAST));
        assertEquals(List.of("client to two", "client to two"), calls);
        // An unannotated class is refused on send with IllegalStateException, while a null packet
        // and registering Unmarked fail with IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> CatoNetwork_forge.sendToServer(new Unmarked()));
        assertThrows(IllegalArgumentException.class, () -> CatoNetwork_forge.sendToServer(null));
        assertThrows(IllegalArgumentException.class, () -> CatoNetwork_forge.register(Unmarked.class));
    }
}
