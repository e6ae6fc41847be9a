// Stand-in for Minecraft's Vec3: a point.
package net.minecraft.world.phys;

public class Vec3 extends net.minecraft.class_243 {
    public Vec3(double x, double y, double z) { super(x, y, z); }
}
