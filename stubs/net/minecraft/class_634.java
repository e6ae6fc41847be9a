// Stand-in for Minecraft's class_634 (ClientPacketListener): a placeholder.
package net.minecraft;

public class class_634 {
}
