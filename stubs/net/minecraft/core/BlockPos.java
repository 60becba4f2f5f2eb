// Stand-in for Minecraft (not served by any registry): a block's position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int distance) {
        return new BlockPos(x, y + distance, z);
    }
}
