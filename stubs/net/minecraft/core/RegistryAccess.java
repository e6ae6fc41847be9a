// Stand-in for Minecraft's RegistryAccess: the registries.
package net.minecraft.core;

public class RegistryAccess {
    public static RegistryAccess m_206165_(Object registries) { return new RegistryAccess(); }
}
