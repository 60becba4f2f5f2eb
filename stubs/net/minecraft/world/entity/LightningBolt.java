// Stand-in for Minecraft (not served by any registry): a lightning bolt, harmless when visual only.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt {
    private double x, y, z;
    private boolean visualOnly;

    /**
     * Type and level are ignored here.
     */
    public LightningBolt(EntityType<LightningBolt> type, Level level) {
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public String toString() {
        return (visualOnly ? "visual" : "striking") + " lightning bolt at " + x + " " + y + " " + z;
    }
}
