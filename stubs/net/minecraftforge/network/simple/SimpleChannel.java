// Stand-in for Forge's SimpleChannel: carries registered messages within one process; the payload is released once the handler returns, before the main thread runs its work.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Integer, Message<?>> messages = new TreeMap<>();

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
        void deliver(Object message, NetworkEvent.Context context) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buf);
            consumer.accept(decoder.apply(buf), () -> context);
            buf.release();
            context.runMainThreadWork();
        }
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, Optional<?> direction) {
        messages.put(index, new Message<>(type, encoder, decoder, consumer));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        boolean toServer = target.distributor() == PacketDistributor.SERVER;
        // Takes the lowest index whose type accepts the message, subclasses included; a message
        // with no match is silently dropped.
        for (Message<?> m : messages.values()) {
            if (m.type().isInstance(message)) {
                // The sender is the client's player only for SERVER targets; a PLAYER target gets
                // a null sender and never leaves the process.
                m.deliver(message, new NetworkEvent.Context(toServer ? Minecraft.getInstance().player : null));
                return;
            }
        }
    }
}
