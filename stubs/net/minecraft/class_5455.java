// Stand-in for Minecraft's class_5455 (RegistryAccess): the registries.
package net.minecraft;

public class class_5455 extends net.minecraft.core.RegistryAccess {
    public static class_5455 method_40302(Object registries) { return new class_5455(); }
}
