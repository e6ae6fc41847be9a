package me.telnero.catoapi.fabric.network;

import me.telnero.catoapi.env.CatoEnv;
import me.telnero.catoapi.fabric.client.FabricClientNetwork;
import me.telnero.catoapi.network.PacketContext;
import me.telnero.catoapi.network.PacketTarget;
import me.telnero.catoapi.network.platform.NetworkPlatform;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Fabric implementation of {@link NetworkPlatform}.
 *
 * <p>Maps {@link PacketTarget} to the appropriate Fabric networking API:
 * <ul>
 *   <li>{@link PacketTarget#SERVER} / {@link PacketTarget#BIDIRECTIONAL} — registers a global receiver on the server</li>
 *   <li>{@link PacketTarget#CLIENT} / {@link PacketTarget#BIDIRECTIONAL} — registers a receiver on the client</li>
 * </ul>
 *
 * <p>When sending to several players, each send gets its own {@code retainedSlice()} view
 * of the payload.
 *
 * @see me.telnero.catoapi.fabric.client.FabricClientNetwork
 */
public class FabricNetworkPlatform implements NetworkPlatform {

    @Override
    public void registerReceiver(class_2960 id, PacketTarget target, NetworkPlatform.NetworkReceiver receiver) {
        if (target == PacketTarget.SERVER || target == PacketTarget.BIDIRECTIONAL) {
            // The server-bound context is built with the sender player and a client flag of false.
            ServerPlayNetworking.registerGlobalReceiver(id, (server, player, handler, buf, responseSender) -> {
                PacketContext context = new PacketContext(player, false, server);
                receiver.receive(buf, context);
            });
        }

        if (target == PacketTarget.CLIENT || target == PacketTarget.BIDIRECTIONAL) {
            // On a dedicated server the client half of a BIDIRECTIONAL registration is skipped
            // silently, so only the server receiver exists.
            if (CatoEnv.isClient()) {
                FabricClientNetwork.registerClientReceiver(id, receiver);
            }
        }
    }

    @Override
    public void sendToServer(class_2960 id, class_2540 buf) {
        // Outside a client environment the call does nothing and the buffer is left untouched.
        if (CatoEnv.isClient()) {
            FabricClientNetwork.sendToServer(id, buf);
        }
    }

    @Override
    public void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) {
        // The caller's buffer is passed as is, with no extra retain.
        ServerPlayNetworking.send(player, id, buf);
    }

    @Override
    public void sendToAllPlayers(Iterable<class_3222> players, class_2960 id, class_2540 buf) {
        for (class_3222 player : players) {
            // each player gets its own retained view so the shared payload is not consumed by one send
            ServerPlayNetworking.send(player, id, new class_2540(buf.retainedSlice()));
        }
    }
}
