package me.telnero.catoapi.forge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import io.netty.buffer.Unpooled;

import me.telnero.catoapi.network.PacketContext_forge;
import me.telnero.catoapi.network.PacketTarget;
import me.telnero.catoapi.network.platform.NetworkPlatform_forge;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Forge implementation of {@link NetworkPlatform_forge}.
 *
 * <p>Unlike Fabric, Forge requires a {@link SimpleChannel} per channel ID.
 * Channels are lazily created and cached in a map keyed by {@link ResourceLocation}.
 * A single message index (0) is registered per channel, carrying a raw
 * {@link FriendlyByteBuf} payload.
 *
 * <p>For server-to-client delivery, {@link PacketDistributor} targets specific players
 * using the registered channel, one send per player.
 */
public class ForgeNetworkPlatform implements NetworkPlatform_forge {

    /**
     * Both sides must report this exact string, or the channel refuses the connection.
     */
    private static final String PROTOCOL_VERSION = "1";

    private final Map<ResourceLocation, SimpleChannel> channels = new HashMap<>();

    private SimpleChannel getOrCreateChannel(ResourceLocation id) {
        // One channel is kept per id; sending on an id never registered still creates it here.
        return channels.computeIfAbsent(id, key -> NetworkRegistry.newSimpleChannel(
                key,
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        ));
    }

    @Override
    public void registerReceiver(ResourceLocation id, PacketTarget target, NetworkPlatform_forge.NetworkReceiver_forge receiver) {
        SimpleChannel channel = getOrCreateChannel(id);

        // Index 0 is reused on every call for the same id, so registering a second receiver on one
        // channel repeats that index.
        channel.registerMessage(
                0,
                FriendlyByteBuf.class,
                (msg, buf) -> buf.writeBytes(msg),
                // The payload is copied: the network buffer is released once the handler returns,
                // before the enqueued work reads it.
                buf -> new FriendlyByteBuf(Unpooled.copiedBuffer(buf)),
                (msg, ctxSupplier) -> {
                    NetworkEvent.Context ctx = ctxSupplier.get();
                    // Handling is deferred to the main thread, while the packet is still marked
                    // handled synchronously below.
                    ctx.enqueueWork(() -> {
                        ServerPlayer player = ctx.getSender();
                        // A null sender means the packet came from the server, so this side is the
                        // client.
                        boolean isClient = player == null;
                        MinecraftServer server = player != null ? player.m_20194_() : ServerLifecycleHooks.getCurrentServer();

                        PacketContext_forge packetCtx = new PacketContext_forge(player, isClient, server);
                        receiver.receive(msg, packetCtx);
                    });
                    ctx.setPacketHandled(true);
                },
                Optional.empty()
        );
    }

    @Override
    public void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        getOrCreateChannel(id).send(PacketDistributor.SERVER.noArg(), buf);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) {
        getOrCreateChannel(id).send(PacketDistributor.PLAYER.with(() -> player), buf);
    }

    @Override
    public void sendToAllPlayers(Iterable<ServerPlayer> players, ResourceLocation id, FriendlyByteBuf buf) {
        // Each given player gets the packet, through its own read of the shared payload.
        for (ServerPlayer player : players) {
            sendToPlayer(player, id, new FriendlyByteBuf(buf.retainedSlice()));
        }
    }
}
