// Stand-in for Minecraft (not served by any registry): a flat world, solid from its lowest Y up to
// its ground (none: no blocks), with single blocks settable by tests.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final ResourceKey<Level> dimension;
    private final int minY, maxY;
    /** the highest solid Y, or null for a world with no blocks */
    private final Integer groundY;
    private final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();
    private final List<LightningBolt> entities = new CopyOnWriteArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, int minY, int maxY, Integer groundY) {
        this.dimension = dimension;
        this.minY = minY;
        this.maxY = maxY;
        this.groundY = groundY;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Unset blocks come from the flat ground here, not from chunks as in Minecraft.
        boolean ground = groundY != null && pos.getY() >= minY && pos.getY() <= groundY;
        return blocks.getOrDefault(pos, ground ? BlockState.STONE : BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean addFreshEntity(LightningBolt entity) {
        entities.add(entity);
        System.out.println("[world] " + entity + " in " + dimension.location());
        return true;
    }

    public List<LightningBolt> getEntities() {
        return entities;
    }
}
