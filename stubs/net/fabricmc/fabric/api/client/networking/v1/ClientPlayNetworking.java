// Stand-in for Fabric's ClientPlayNetworking: client receivers and server-bound sends.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.client.Minecraft;

public class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static void registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) { RECEIVERS.put(id, handler); }

    /**
     * Hands a copy straight to the in-process server receivers; Fabric's send puts a packet on the
     * network.
     */
    public static void send(class_2960 id, class_2540 buf) {
        ServerPlayNetworking.deliver(id, new class_2540(Unpooled.copiedBuffer(buf)));
    }

    public static void deliver(class_2960 id, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(id);
        if (handler != null) handler.receive((class_310) Minecraft.getInstance(), null, buf, null);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender sender);
    }
}
