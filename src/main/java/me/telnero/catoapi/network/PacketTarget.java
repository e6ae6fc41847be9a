package me.telnero.catoapi.network;

/**
 * The side that receives a packet.
 */
public enum PacketTarget {
    CLIENT,
    SERVER,
    /**
     * Packets marked so may be sent both to the server and to players.
     */
    BIDIRECTIONAL
}
