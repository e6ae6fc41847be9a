// Stand-in for Minecraft's class_310 (Minecraft): the client.
package net.minecraft;

public class class_310 extends net.minecraft.client.Minecraft {
}
