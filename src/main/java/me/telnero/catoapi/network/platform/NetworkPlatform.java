/*
 * Abstracts packet transport: receivers are registered per class_2960 id and PacketTarget,
 * class_2540 buffers go to the server, one class_3222 player or each player of an Iterable, and a
 * NetworkReceiver handles each arriving buffer with its PacketContext.
 */
package me.telnero.catoapi.network.platform;

import me.telnero.catoapi.network.PacketContext;
import me.telnero.catoapi.network.PacketTarget;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public interface NetworkPlatform {

    void registerReceiver(class_2960 id, PacketTarget target, NetworkReceiver receiver);

    void sendToServer(class_2960 id, class_2540 buf);

    void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf);

    void sendToAllPlayers(Iterable<class_3222> players, class_2960 id, class_2540 buf);

    @FunctionalInterface
    interface NetworkReceiver {
        void receive(class_2540 buf, PacketContext context);
    }
}
