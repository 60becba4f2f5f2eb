/*
 * Picks a place where a player can stand in the block column under a given x and z: a solid block
 * with no fluid and two air blocks above it. It scans down from near the world top and takes the
 * first match, so on open ground that is the highest surface. If that scan finds nothing, an
 * upward scan runs, and failing both, the rounded y is clamped inside the world height.
 */
package com.obtavan.banishcommand;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 查找安全位置。
 */
public class PositionFinder {

    /**
     * 查询安全的位置，优先查找地表。
     * 从最顶部向下扫描，找到第一个地面安全位置。
     */
    public static BlockPos findSafeTopPosition(ServerLevel level, double x, double y, double z) {
        // Math.floor keeps negative coordinates in the block that holds them: x = -0.5 gives -1,
        // whereas a plain int cast would give 0.
        int blockX = (int) Math.floor(x);
        int blockZ = (int) Math.floor(z);

        int maxY = level.getMaxY();
        int minY = level.getMinY();

        // 第1步：从最顶部向下扫描寻找表面
        BlockPos result = scanForSafePosition(level, blockX, blockZ, maxY - 2, minY, -1);
        if (result != null) {
            return result;
        }

        // 第2步：如果顶部没找到则从底部向上寻找
        result = scanForSafePosition(level, blockX, blockZ, minY + 1, maxY - 2, 1);
        if (result != null) {
            return result;
        }

        // 第3步：如果都找不到，使用原始Y但确保在安全范围内
        int safeY = Math.max(minY + 2, Math.min(maxY - 5, (int) Math.round(y)));
        return new BlockPos(blockX, safeY, blockZ);
    }

    /**
     * 通用的安全位置查找方法
     *
     * @param direction 扫描方向: -1为向下, 1为向上
     */
    private static BlockPos scanForSafePosition(ServerLevel level, int blockX, int blockZ,
                                                int startY, int endY, int direction) {
        // endY is exclusive either way, so the downward scan checks ground down to minY + 1.
        for (int yCheck = startY;
             (direction > 0 ? yCheck < endY : yCheck > endY);
             yCheck += direction) {

            BlockPos ground = new BlockPos(blockX, yCheck, blockZ);
            BlockState groundState = level.getBlockState(ground);

            // 如果地面不是空气或液体，则是一个候选位置
            if (!groundState.isAir() && groundState.getFluidState().isEmpty()) {

                BlockPos feet = ground.above();
                BlockPos head = ground.above(2);

                // 如果头和脚都是空气，则是一个安全位置
                if (level.getBlockState(feet).isAir() && level.getBlockState(head).isAir()) {
                    // The returned position is the feet block, one above the ground, not the
                    // ground itself.
                    return feet;
                }
            }
        }
        return null;
    }
}
