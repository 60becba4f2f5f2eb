// Stand-in for Minecraft (not served by any registry): the players online.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Joins a player (permission level 4 for an operator, else 0) on the overworld ground, 16 blocks east of the last one. */
    public ServerPlayer placeNewPlayer(String name, boolean operator) {
        ServerPlayer player = new ServerPlayer(server, name, operator ? 4 : 0, server.overworld(), 8.5 + 16 * players.size(), 64, 8.5);
        players.add(player);
        System.out.println("[Server] " + name + " joined" + (operator ? " as an operator" : "") + " at " + player.getX() + " " + player.getY() + " " + player.getZ());
        return player;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * overlay is ignored; in Minecraft true shows the message above the hotbar.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[chat] " + message);
        players.forEach(p -> p.sendSystemMessage(message));
    }
}
