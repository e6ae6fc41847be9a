// Stand-in for Forge's NetworkEvent: the context a packet handler gets; enqueued work waits for the main thread.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final List<Runnable> work = new ArrayList<>();

        public Context(ServerPlayer sender) { this.sender = sender; }
        public ServerPlayer getSender() { return sender; }
        public void enqueueWork(Runnable work) { this.work.add(work); }
        /**
         * Ignored here, unlike Forge, which records it.
         */
        public void setPacketHandled(boolean handled) {}
        public void runMainThreadWork() { work.forEach(Runnable::run); }
    }
}
