/*
 * Registers the example mod's features when Forge constructs the mod: greet (alias hi), weather
 * and heal through CatoCommands_forge, double as a client command, a keybind, the Ping and Pong
 * packets and a config screen factory. The keybind sends a Ping to the server. Ping's server
 * handler replies to its sender with a Pong, and Pong's client handler prints the text. Command
 * bodies only print lines, and say returns 1 as their result.
 */
package example;

import me.telnero.catoapi.command.CatoClientCommands_forge;
import me.telnero.catoapi.command.CatoCommands_forge;
import me.telnero.catoapi.command.builder.CommandBuilder1_forge;
import me.telnero.catoapi.config.CatoConfigScreens_forge;
import me.telnero.catoapi.keybind.CatoKeybinds_forge;
import me.telnero.catoapi.network.CatoNetwork_forge;
import me.telnero.catoapi.network.PacketContext_forge;
import me.telnero.catoapi.network.PacketTarget;
import me.telnero.catoapi.network.annotation.CatoPacket;
import me.telnero.catoapi.network.annotation.PacketHandler;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.common.Mod;

/**
 * A small mod that uses CatoAPI on Forge.
 */
@Mod("examplemod")
public class ExampleForgeMod {

    public enum Weather { CLEAR, RAIN, THUNDER }

    public ExampleForgeMod() {
        // The true flag makes times optional, so greet Bob and greet Bob 3 are both valid inputs.
        CommandBuilder1_forge<Integer> greet = CatoCommands_forge.create("greet").alias("hi").stringArg("name").intArg("times", true);
        greet.setExecutor(new Object() {
            int execute(CommandSourceStack source, String name, int times) {
                // Example: name Bob with times 2 prints "Hello, Bob! Hello, Bob!", and trim drops
                // the final space. A times of 0 or less still prints once because of Math.max.
                System.out.println(("Hello, " + name + "! ").repeat(Math.max(times, 1)).trim());
                return times;
            }
        });
        greet.register();
        CatoCommands_forge.create("weather").enumArg("kind", Weather.class)
                .executes((source, kind) -> say("The weather is now " + kind)).register();
        CatoCommands_forge.create("heal").permissionLevel(2).playerArg("target")
                .executes((source, target) -> say("Healed " + target)).register();
        CatoClientCommands_forge.create("double").intArg("n")
                .executes((source, n) -> say(n + " doubled is " + 2 * n)).register();
        CatoKeybinds_forge.register("key.examplemod.ping", "key.categories.examplemod", 80,
                () -> CatoNetwork_forge.sendToServer(new Ping("ping from the P key")));
        CatoNetwork_forge.register(Ping.class, Pong.class);
        // The parent screen passed in is unused. Each call builds a new anonymous Screen, and
        // ExampleHost's config line prints that screen's title.
        CatoConfigScreens_forge.register("examplemod", parent -> new Screen(Component.m_237113_("Example Mod Settings")) {});
    }

    private static int say(String text) {
        System.out.println(text);
        return 1;
    }

    @CatoPacket(id = "examplemod:ping", target = PacketTarget.SERVER)
    public static class Ping {
        String text;

        Ping() {}

        Ping(String text) {
            this.text = text;
        }

        @PacketHandler(target = PacketTarget.SERVER)
        static void onServer(PacketContext_forge context, Ping ping) {
            // The reply goes only to the player who sent the Ping, quoting its text and naming
            // that player.
            CatoNetwork_forge.sendToPlayer(context.getPlayer(), new Pong("server got '" + ping.text + "' from " + context.getPlayer()));
        }
    }

    @CatoPacket(id = "examplemod:pong", target = PacketTarget.CLIENT)
    public static class Pong {
        String text;

        Pong() {}

        Pong(String text) {
            this.text = text;
        }

        /**
         * This is an instance method with no parameters, unlike Ping's static handler, so it reads
         * text from the Pong it is called on.
         */
        @PacketHandler(target = PacketTarget.CLIENT)
        void onClient() {
            System.out.println("Client received: " + text);
        }
    }
}
