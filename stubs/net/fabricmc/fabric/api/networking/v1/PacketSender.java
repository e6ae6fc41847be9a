// Stand-in for Fabric's PacketSender: the side a reply would go to.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
