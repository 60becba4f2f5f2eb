// Stand-in for Minecraft (not served by any registry): the kind of an entity.
package net.minecraft.world.entity;

public record EntityType<T>(String id) {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("minecraft:lightning_bolt");
}
