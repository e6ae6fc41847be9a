/*
 * Checks Forge server commands built with CatoCommands_forge: give is created before CatoAPIForge
 * loads and the rest after, then one RegisterCommandsEvent posted on the Forge bus fills
 * dispatcher. Each test runs input as Dev at a chosen level through run and checks the results and
 * the shared calls log.
 */
package me.telnero.catoapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;

import me.telnero.catoapi.command.CatoCommands_forge;
import me.telnero.catoapi.command.builder.CommandBuilder1_forge;
import me.telnero.catoapi.forge.CatoAPIForge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ForgeCommandsTest {
    enum Color { RED, GREEN }

    static final MinecraftServer server = new MinecraftServer();
    static final ServerPlayer dev = server.addPlayer("Dev");
    static final ServerPlayer alex = server.addPlayer("Alex");
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    static final List<Object> calls = new ArrayList<>();

    @BeforeAll
    static void start() {
        FMLEnvironment.dist = Dist.CLIENT;
        // give takes a player, an item, a block position and an optional count, under its name and
        // the alias g.
        CommandBuilder1_forge<Integer> give = CatoCommands_forge.create("give").alias("g")
                .playerArg("target").itemArg("item").blockPosArg("at").intArg("count", true);
        give.setExecutor(new Object() {
            // Parameters follow the source in argument order; the returned count is the command
            // result.
            int execute(CommandSourceStack source, ServerPlayer target, ItemInput item, BlockPos at, int count) {
                calls.addAll(List.of(target, item.toString(), at, count));
                return count;
            }
        });
        give.register();
        ModList.get().load(CatoAPIForge.class);
        CatoCommands_forge.create("paint").enumArg("color", Color.class).executes((source, color) -> {
            calls.add(color);
            return 1;
        }).register();
        // Needs level 2; its executor returns 7 so the permission test can tell a run from a
        // refusal.
        CatoCommands_forge.create("ban").permissionLevel(2).playerArg("target").executes((source, target) -> 7).register();
        // crash throws a plain exception and deny a CommandSyntaxException, so a test can see how
        // each kind of executor failure reaches the caller.
        CatoCommands_forge.create("tool")
                .subCommand("crash", sub -> sub.executes(source -> {
                    throw new IllegalStateException("boom");
                }))
                .subCommand("deny", sub -> sub.executes(source -> {
                    throw new SimpleCommandExceptionType(() -> "denied").create();
                })).register();
        CatoCommands_forge.create("team").subCommand("member", member -> member.alias("m")
                .subCommand("add", add -> add.executes(source -> 5))).register();
        // Posted after all commands are built so the single event registers both the early and the
        // late ones.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    static int run(String command, int level) throws CommandSyntaxException {
        return dispatcher.execute(command, new CommandSourceStack(server, dev, level));
    }

    @Test
    void queuedCommandRunsWithParsedValuesUnderItsNameAndAlias() throws CommandSyntaxException {
        // Coordinates 1 64 -2 become BlockPos(1, 64, -2); count 3 is logged and returned.
        assertEquals(3, run("give Alex minecraft:diamond 1 64 -2 3", 0));
        assertEquals(List.of(alex, "minecraft:diamond", new BlockPos(1, 64, -2), 3), calls);
        calls.clear();
        // @s resolves to the running source's player, Dev, and the omitted count is 0, which
        // becomes the result.
        assertEquals(0, run("g @s minecraft:stone 0 0 0", 0));
        assertEquals(List.of(dev, "minecraft:stone", new BlockPos(0, 0, 0), 0), calls);
        // An unknown player name fails while parsing.
        assertThrows(CommandSyntaxException.class, () -> run("give Nobody minecraft:stone 0 0 0", 0));
    }

    @Test
    void permissionLevelRefusesLowerSources() throws CommandSyntaxException {
        // Level 0 is below ban's 2 and is refused; level 2 runs it and gets 7.
        assertThrows(CommandSyntaxException.class, () -> run("ban Alex", 0));
        assertEquals(7, run("ban Alex", 2));
    }

    @Test
    void enumArgumentIgnoresCaseAndRejectsUnknownNamesWithTranslatedMessage() throws CommandSyntaxException {
        calls.clear();
        // Enum names match regardless of case, so green and RED parse to GREEN and RED.
        run("paint green", 0);
        run("paint RED", 0);
        assertEquals(List.of(Color.GREEN, Color.RED), calls);
        assertEquals("Unknown value: blue", assertThrows(CommandSyntaxException.class, () -> run("paint blue", 0)).getMessage());
    }

    @Test
    void nestedSubCommandsRunUnderTheirNamesAndAliases() throws CommandSyntaxException {
        assertEquals(5, run("team member add", 0));
        assertEquals(5, run("team m add", 0));
    }

    @Test
    void executorFailuresReturnZeroButSyntaxErrorsReachTheCaller() throws CommandSyntaxException {
        // An executor's IllegalStateException is absorbed and the command returns 0, while the
        // CommandSyntaxException from deny passes through with its message.
        assertEquals(0, run("tool crash", 0));
        assertEquals("denied", assertThrows(CommandSyntaxException.class, () -> run("tool deny", 0)).getMessage());
    }
}
