// Stand-in for Minecraft (not served by any registry): an online player. What happens to it is
// printed on the console; the messages and sounds it gets are kept in order.
package net.minecraft.server.level;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameType;

/**
 * Holds an online player's level, position, rotation and game mode, which teleportTo and
 * setGameMode change, and records each sound and system message it gets as a line of text, oldest
 * first. Unlike Minecraft, teleportTo in this stub ignores the relative-movement set and treats
 * all coordinates as absolute, and setGameMode returns true even when the mode is unchanged.
 */
public class ServerPlayer {
    private final MinecraftServer server;
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final int permissionLevel;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private ServerLevel level;
    private double x, y, z;
    private float yRot, xRot;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel, ServerLevel level, double x, double y, double z) {
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relativeMovements,
                           float yRot, float xRot, boolean setCamera) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        System.out.println("[world] " + name + " teleported to " + level.dimension().location() + " " + x + " " + y + " " + z);
    }

    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        System.out.println("[world] " + name + "'s game mode set to " + gameMode);
        return true;
    }

    public void playNotifySound(ResourceLocation sound, SoundSource source, float volume, float pitch) {
        received.add(sound + " " + pitch);
        System.out.println("[sound to " + name + "] " + sound + ", pitch " + pitch);
    }

    public void sendSystemMessage(Component message) {
        received.add(message.getString());
    }

    /** The messages and sounds this player got, oldest first. */
    public List<String> getReceived() {
        return received;
    }
}
