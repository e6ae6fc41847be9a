// Stand-in for Fabric's ServerPlayNetworking: server receivers and client-bound sends.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

public class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static void registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) { RECEIVERS.put(id, handler); }

    /**
     * Ignores the player and hands a copy to the client's receivers; Fabric sends a packet to that
     * player's connection.
     */
    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        ClientPlayNetworking.deliver(id, new class_2540(Unpooled.copiedBuffer(buf)));
    }

    public static void deliver(class_2960 id, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(id);
        class_3222 player = Minecraft.getInstance().player;
        if (handler != null) handler.receive(player == null ? null : player.m_20194_(), player, null, buf, null);
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender sender);
    }
}
