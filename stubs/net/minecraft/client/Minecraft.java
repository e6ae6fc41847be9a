// Stand-in for Minecraft's Minecraft: the client.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new net.minecraft.class_310();
    /**
     * Minecraft's client holds a LocalPlayer.
     */
    public net.minecraft.server.level.ServerPlayer player;

    protected Minecraft() {}
    public static Minecraft getInstance() { return INSTANCE; }
}
