/*
 * Registers the example mod's features when Fabric initializes it: greet (alias hi), weather and
 * heal through CatoCommands, double through CatoClientCommands, a keybind and two packets. The
 * keybind sends a Ping to the server. Ping's server handler answers the sender with a Pong, and
 * Pong's client handler prints the text. Command bodies only print lines, and say returns 1 as
 * their result.
 */
package example;

import me.telnero.catoapi.command.CatoClientCommands;
import me.telnero.catoapi.command.CatoCommands;
import me.telnero.catoapi.command.builder.CommandBuilder1;
import me.telnero.catoapi.keybind.CatoKeybinds;
import me.telnero.catoapi.network.CatoNetwork;
import me.telnero.catoapi.network.PacketContext;
import me.telnero.catoapi.network.PacketTarget;
import me.telnero.catoapi.network.annotation.CatoPacket;
import me.telnero.catoapi.network.annotation.PacketHandler;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2168;

/**
 * The same small mod on Fabric.
 */
public class ExampleFabricMod implements ModInitializer {

    public enum Weather { CLEAR, RAIN, THUNDER }

    @Override
    public void onInitialize() {
        // The true flag makes times optional, so both greet Bob and greet Bob 3 are accepted.
        CommandBuilder1<Integer> greet = CatoCommands.create("greet").alias("hi").stringArg("name").intArg("times", true);
        // This is an anonymous object rather than a typed lambda. CommandBuilder's runExecutor
        // finds its method named execute by reflection and passes the source first, then the
        // argument values in order.
        greet.setExecutor(new Object() {
            int execute(class_2168 source, String name, int times) {
                // When times is left out, runExecutor pads it to 0, so Math.max keeps one
                // repetition and 0 is returned. With times 2 and name Bob, this prints "Hello,
                // Bob! Hello, Bob!", and trim drops the last space.
                System.out.println(("Hello, " + name + "! ").repeat(Math.max(times, 1)).trim());
                return times;
            }
        });
        greet.register();
        CatoCommands.create("weather").enumArg("kind", Weather.class)
                .executes((source, kind) -> say("The weather is now " + kind)).register();
        CatoCommands.create("heal").permissionLevel(2).playerArg("target")
                .executes((source, target) -> say("Healed " + target)).register();
        CatoClientCommands.create("double").intArg("n")
                .executes((source, n) -> say(n + " doubled is " + 2 * n)).register();
        CatoKeybinds.register("key.examplemod.ping", "key.categories.examplemod", 80,
                () -> CatoNetwork.sendToServer(new Ping("ping from the P key")));
        CatoNetwork.register(Ping.class, Pong.class);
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
        static void onServer(PacketContext context, Ping ping) {
            CatoNetwork.sendToPlayer(context.getPlayer(), new Pong("server got '" + ping.text + "' from " + context.getPlayer()));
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
         * Unlike Ping's static handler, this is an instance method with no parameters, so it reads
         * text from the Pong it is called on.
         */
        @PacketHandler(target = PacketTarget.CLIENT)
        void onClient() {
            System.out.println("Client received: " + text);
        }
    }
}
