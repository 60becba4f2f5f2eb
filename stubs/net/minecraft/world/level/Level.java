// Stand-in for Minecraft (not served by any registry): a world; ServerLevel holds the server's side of it.
package net.minecraft.world.level;

public abstract class Level {
}
