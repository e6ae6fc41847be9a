/*
 * Abstracts packet transport in the same shape as NetworkPlatform but with ResourceLocation ids,
 * FriendlyByteBuf buffers, ServerPlayer targets and PacketContext_forge: receivers are registered
 * per id and PacketTarget, and buffers are sent to the server, one player, or each player of an
 * Iterable.
 */
package me.telnero.catoapi.network.platform;

import me.telnero.catoapi.network.PacketContext_forge;
import me.telnero.catoapi.network.PacketTarget;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public interface NetworkPlatform_forge {

    void registerReceiver(ResourceLocation id, PacketTarget target, NetworkReceiver_forge receiver);

    void sendToServer(ResourceLocation id, FriendlyByteBuf buf);

    void sendToPlayer(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf);

    void sendToAllPlayers(Iterable<ServerPlayer> players, ResourceLocation id, FriendlyByteBuf buf);

    @FunctionalInterface
    interface NetworkReceiver_forge {
        void receive(FriendlyByteBuf buf, PacketContext_forge context);
    }
}
