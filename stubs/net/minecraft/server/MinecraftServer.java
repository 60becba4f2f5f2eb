// Stand-in for Minecraft's server (not served by any registry): one server thread, the players and
// three flat levels.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> new Thread(task, "Server thread"));
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() {
        addLevel("minecraft:overworld", -64, 319, 63);
        addLevel("minecraft:the_nether", 0, 255, 31);
        addLevel("minecraft:the_end", 0, 255, null);
    }

    private void addLevel(String id, int minY, int maxY, Integer groundY) {
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id));
        levels.put(key, new ServerLevel(key, minY, maxY, groundY));
    }

    /** Queues the task on the server thread; once the server stops, tasks are dropped. */
    public void execute(Runnable task) {
        if (!serverThread.isShutdown()) serverThread.execute(task);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** null for a dimension that is not loaded */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        // First level added, by LinkedHashMap order; Minecraft instead looks the overworld up by
        // its key.
        return levels.values().iterator().next();
    }

    /** The console's source, with permission level 4. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    /** Runs the tasks queued so far, and those they queue, then ends the server thread. */
    public void stop() throws InterruptedException {
        execute(serverThread::shutdown);
        serverThread.awaitTermination(1, TimeUnit.MINUTES);
        System.out.println("[Server] Stopped");
    }
}
