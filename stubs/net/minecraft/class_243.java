// Stand-in for Minecraft's class_243 (Vec3): a point.
package net.minecraft;

public class class_243 {
    private final double x, y, z;

    public class_243(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public boolean equals(Object o) { return o instanceof class_243 v && v.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
