// Stand-in for Minecraft (not served by any registry): who runs a command, the console or a player.
// Feedback is printed on the console and handed to the player who ran the command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    /** null for the console */
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** null for the console */
    public ServerPlayer getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * broadcastToAdmins is ignored here. In Minecraft, true also shows the message to other
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        send("feedback", message.get());
    }

    public void sendFailure(Component message) {
        send("failure", message);
    }

    private void send(String kind, Component message) {
        System.out.println("[" + kind + " to " + (player == null ? "Server" : player.getName().getString()) + "] " + message);
        if (player != null) player.sendSystemMessage(message);
    }
}
