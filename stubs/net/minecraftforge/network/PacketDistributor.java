// Stand-in for Forge's PacketDistributor: says where a packet goes.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget noArg() { return new PacketTarget(this, null); }
    /**
     * Calls the supplier at once and keeps only a ServerPlayer; Forge calls it later, when
     * sending.
     */
    public PacketTarget with(Supplier<T> to) { return new PacketTarget(this, to.get() instanceof ServerPlayer p ? p : null); }
    public record PacketTarget(PacketDistributor<?> distributor, ServerPlayer player) {}
}
