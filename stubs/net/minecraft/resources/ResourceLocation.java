// Stand-in for Minecraft's ResourceLocation: a namespace:path id.
package net.minecraft.resources;

public class ResourceLocation extends net.minecraft.class_2960 {
    public ResourceLocation(String id) { super(id); }
    public ResourceLocation(String ns, String path) { super(ns, path); }
}
