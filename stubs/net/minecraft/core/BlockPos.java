// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.core;

public class BlockPos extends net.minecraft.class_2338 {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
}
