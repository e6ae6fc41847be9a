// Stand-in for Minecraft's BuiltInRegistries: a placeholder.
package net.minecraft.core.registries;

public class BuiltInRegistries {
    public static final Object f_257047_ = new Object();
}
