// Stand-in for Minecraft's class_3244 (ServerGamePacketListenerImpl): a placeholder.
package net.minecraft;

public class class_3244 {
}
