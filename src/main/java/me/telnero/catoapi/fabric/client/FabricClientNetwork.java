/*
 * Client-side bridge to ClientPlayNetworking: one method binds a receiver to a class_2960 id, the
 * other sends a buffer to the server under an id.
 */
package me.telnero.catoapi.fabric.client;

import me.telnero.catoapi.network.PacketContext;
import me.telnero.catoapi.network.platform.NetworkPlatform;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * The client half of {@link me.telnero.catoapi.fabric.network.FabricNetworkPlatform}.
 */
public class FabricClientNetwork {

    public static void registerClientReceiver(class_2960 id, NetworkPlatform.NetworkReceiver receiver) {
        // Each incoming buffer goes to the receiver with a new PacketContext of (null, true,
        // null); the client, handler and response sender from Fabric are not passed on.
        ClientPlayNetworking.registerGlobalReceiver(id, (client, handler, buf, responseSender) ->
                receiver.receive(buf, new PacketContext(null, true, null)));
    }

    public static void sendToServer(class_2960 id, class_2540 buf) {
        ClientPlayNetworking.send(id, buf);
    }
}
