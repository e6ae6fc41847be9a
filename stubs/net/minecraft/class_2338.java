// Stand-in for Minecraft's class_2338 (BlockPos): a block position.
package net.minecraft;

public class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public boolean equals(Object o) { return o instanceof class_2338 p && p.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
