// Stand-in for Minecraft (not served by any registry): the blocks the stand-in worlds hold.
package net.minecraft.world.level.block.state;

public enum BlockState {
    AIR(true, true), STONE(false, true), WATER(false, false);

    public record FluidState(boolean isEmpty) {
    }

    private final boolean air;
    private final FluidState fluid;

    BlockState(boolean air, boolean noFluid) {
        this.air = air;
        this.fluid = new FluidState(noFluid);
    }

    public boolean isAir() {
        return air;
    }

    public FluidState getFluidState() {
        return fluid;
    }
}
