/*
 * Exercises the Fabric entry points end to end. start sets a client environment with Dev as the
 * local player, registers a keybind, server and client commands and the Note packet, then fires
 * both command registration callbacks so the built commands reach dispatcher and clientDispatcher.
 * Each test drives input through those dispatchers, the tick event or the network, and checks the
 * shared calls log; the tests that read calls clear it first.
 */
package me.telnero.catoapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.command.CatoClientCommands;
import me.telnero.catoapi.command.CatoCommands;
import me.telnero.catoapi.command.builder.ClientCommandBuilder1;
import me.telnero.catoapi.command.builder.CommandBuilder1;
import me.telnero.catoapi.command.context.ClientCommandSourceStack;
import me.telnero.catoapi.fabric.CatoAPIFabric;
import me.telnero.catoapi.keybind.CatoKeybinds;
import me.telnero.catoapi.network.CatoNetwork;
import me.telnero.catoapi.network.PacketContext;
import me.telnero.catoapi.network.PacketTarget;
import me.telnero.catoapi.network.annotation.CatoPacket;
import me.telnero.catoapi.network.annotation.PacketHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FabricTest {
    enum Mode { FAST, SLOW }

    static final MinecraftServer server = new MinecraftServer();
    /**
     * Dev is the local player and the source of every server command run; Alex and Steve serve as
     * targets.
     */
    static final ServerPlayer dev = server.addPlayer("Dev");
    static final ServerPlayer alex = server.addPlayer("Alex");
    static final ServerPlayer steve = server.addPlayer("Steve");
    static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    static final CommandDispatcher<FabricClientCommandSource> clientDispatcher = new CommandDispatcher<>();
    /**
     * An anonymous source with no overrides; the warp test expects this exact object back from
     * getSource.
     */
    static final FabricClientCommandSource clientSource = new FabricClientCommandSource() {};
    static final List<Object> calls = new ArrayList<>();

    /**
     * BIDIRECTIONAL lets Note travel both ways; which handler runs depends on each handler's own
     * target, so a Note sent to the server is expected not to reach onClient.
     */
    @CatoPacket(id = "test:note", target = PacketTarget.BIDIRECTIONAL)
    static class Note {
        int number;
        String text;
        boolean flag;
        Mode mode;

        Note() {}

        Note(int number, String text, boolean flag, Mode mode) {
            this.number = number;
            this.text = text;
            this.flag = flag;
            this.mode = mode;
        }

        /**
         * An instance handler, so it sees the received packet's own fields; the context's player
         * is expected to be Dev, the sender.
         */
        @PacketHandler(target = PacketTarget.SERVER)
        void onServer(PacketContext context) {
            calls.add("server " + context.getPlayer() + " " + number + " " + text + " " + flag + " " + mode);
        }

        /**
         * Static and given both the context and the packet; on the server isClient is expected to
         * be false.
         */
        @PacketHandler(target = PacketTarget.SERVER)
        static void onServerWithBoth(PacketContext context, Note note) {
            calls.add("both " + context.isClient() + " " + note.text);
        }

        @PacketHandler(target = PacketTarget.CLIENT)
        static void onClient(Note note) {
            calls.add("client " + note.text);
        }
    }

    @BeforeAll
    static void start() {
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        Minecraft.getInstance().player = dev;
        CatoKeybinds.register("key.test.jump", "key.categories.test", 70, () -> calls.add("jump"));
        new CatoAPIFabric().onInitialize();
        CommandBuilder1<Mode> tp = CatoCommands.create("tp").permissionLevel(2)
                .playerArg("target").levelArg("level").intArg("height", true).enumArg("mode", Mode.class);
        // The executor is a plain object whose execute takes the source, then one parameter per
        // argument in declared order; its return is the command result, so height 12 yields 12.
        tp.setExecutor(new Object() {
            int execute(class_2168 source, class_3222 target, Object level, int height, Mode mode) {
                calls.addAll(java.util.Arrays.asList(target, level.toString(), height, mode));
                return height;
            }
        });
        tp.register();
        // member also answers to m, so team m add reaches add, which returns 5.
        CatoCommands.create("team").subCommand("member", member -> member.alias("m")
                .subCommand("add", add -> add.executes(source -> 5))).register();
        CatoClientCommands.create("note").subCommand("tag", tag -> tag.alias("t")
                .subCommand("clear", clear -> clear.executes(source -> 9))).register();
        // A raw Brigadier literal passed through CatoCommands.register; the server test expects it
        // to return 11.
        CatoCommands.register(commands -> commands.register(LiteralArgumentBuilder.<class_2168>literal("ping").executes(ctx -> 11)));
        ClientCommandBuilder1<String> warp = CatoClientCommands.create("warp")
                .intArg("slot").enumArg("mode", Mode.class).stringArg("place", config -> config.suggestions(ctx -> List.of("home", "hill")));
        warp.setExecutor(new Object() {
            int execute(ClientCommandSourceStack source, int slot, Mode mode, String place) {
                calls.addAll(List.of(source.getSource(), slot, mode, place));
                return slot;
            }
        });
        warp.register();
        CatoNetwork.register(Note.class);
        // Fires the server and client command registration callbacks after every command is built;
        // the server one gets null for its second argument and class_2170.class_5364.INTEGRATED.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.INTEGRATED);
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientDispatcher, null);
    }

    static int run(String command, int level) throws CommandSyntaxException {
        // Each call runs as Dev through a fresh class_2168 at the given level.
        return dispatcher.execute(command, new class_2168(server, dev, level));
    }

    @Test
    void serverCommandsRunWithParsedValuesBehindTheirPermission() throws CommandSyntaxException {
        calls.clear();
        // At level 2 tp returns its height, 12, and logs the target, the level id as text, the
        // height and the Mode in argument order.
        assertEquals(12, run("tp Alex minecraft:the_nether 12 slow", 2));
        assertEquals(List.of(alex, "minecraft:the_nether", 12, Mode.SLOW), calls);
        // Level 0 is below tp's required 2, so dispatch fails.
        assertThrows(CommandSyntaxException.class, () -> run("tp Alex minecraft:overworld 1 fast", 0));
        assertEquals("Unknown value: sideways", assertThrows(CommandSyntaxException.class,
                () -> run("tp Alex minecraft:overworld 1 sideways", 2)).getMessage());
        assertThrows(CommandSyntaxException.class, () -> run("tp Alex minecraft:moon 1 fast", 2));
        assertEquals(11, run("ping", 0));
    }

    @Test
    void clientCommandGetsWrappedSourceValuesAndCompletions() throws CommandSyntaxException {
        calls.clear();
        // Returns the slot, 3, after logging the original source object and the parsed values.
        assertEquals(3, clientDispatcher.execute("warp 3 fast home", clientSource));
        assertEquals(List.of(clientSource, 3, Mode.FAST, "home"), calls);
        // Completing after the slot lists Mode's names in lower case.
        List<String> modes = clientDispatcher.getCompletionSuggestions(clientDispatcher.parse("warp 3 ", clientSource)).join().getList();
        assertEquals(List.of("fast", "slow"), modes);
        List<String> places = clientDispatcher.getCompletionSuggestions(clientDispatcher.parse("warp 3 fast ho", clientSource)).join().getList();
        assertEquals(List.of("home"), places);
        // A word that names no Mode fails with the same message the server enum argument uses.
        assertEquals("Unknown value: warp", assertThrows(CommandSyntaxException.class,
                () -> clientDispatcher.execute("warp 3 warp home", clientSource)).getMessage());
    }

    @Test
    void nestedSubCommandsRunUnderTheirNamesAndAliases() throws CommandSyntaxException {
        // Runs at level 0, as team sets no permission level.
        assertEquals(5, run("team m add", 0));
        assertEquals(9, clientDispatcher.execute("note tag clear", clientSource));
        assertEquals(9, clientDispatcher.execute("note t clear", clientSource));
    }

    @Test
    void keyClicksRunTheActionOnTheEndOfClientTick() {
        calls.clear();
        // Two clicks on key 70 and two end ticks are expected to run jump exactly twice.
        KeyMapping.click(70);
        KeyMapping.click(70);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick((class_310) Minecraft.getInstance());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick((class_310) Minecraft.getInstance());
        assertEquals(List.of("jump", "jump"), calls);
    }

    @Test
    void packetsReachTheHandlersOfTheReceivingSide() {
        calls.clear();
        CatoNetwork.sendToServer(new Note(7, "hi", true, Mode.SLOW));
        // Handler order is not fixed, so entries are sorted; only the two SERVER handlers run, not
        // onClient.
        assertEquals(List.of("both false hi", "server Dev 7 hi true SLOW"), calls.stream().map(String::valueOf).sorted().toList());
        calls.clear();
        CatoNetwork.sendToPlayer(alex, new Note(1, "to alex", false, Mode.FAST));
        CatoNetwork.sendToAllPlayers(List.of(alex, steve), new Note(2, "to two", false, Mode.FAST));
        // One packet to Alex and one to Alex and Steve reach onClient three times.
        assertEquals(List.of("client to alex", "client to two", "client to two"), calls);
    }
}
