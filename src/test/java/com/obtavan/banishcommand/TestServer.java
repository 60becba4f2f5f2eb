package com.obtavan.banishcommand;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The mod loaded as the server loads it, on a fresh stand-in server with an operator, Steve, and a
 * player, Alex, starting from a fresh config file.
 */
class TestServer {
    /**
     * The path is relative to the working directory and shared by every test, so it is deleted for
     * each new server.
     */
    static final Path CONFIG = Path.of("config/banishcommand.properties");

    final CommandDispatcher<CommandSourceStack> dispatcher = Main.loadMod(CommandHook.class);
    final MinecraftServer server = new MinecraftServer();
    final ServerPlayer steve = server.getPlayerList().placeNewPlayer("Steve", true);
    final ServerPlayer alex = server.getPlayerList().placeNewPlayer("Alex", false);

    TestServer() throws Exception {
        // By now the field initialisers have loaded the mod and joined both players. This resets
        // ModConfig.INSTANCE and writes a fresh file of defaults.
        Files.deleteIfExists(CONFIG);
        ModConfig.reload();
    }

    /**
     * Runs a typed line on the server thread as the player (null: the console) and waits for the
     * tasks it queues; answers the syntax error's message, or null.
     */
    String run(ServerPlayer player, String line) {
        CommandSourceStack source = player == null ? server.createCommandSourceStack() : player.createCommandSourceStack();
        String error = onServerThread(() -> {
            try {
                dispatcher.execute(line, source);
                return null;
            } catch (CommandSyntaxException e) {
                return e.getMessage();
            }
        });
        onServerThread(() -> null);
        return error;
    }

    List<String> complete(ServerPlayer player, String line) {
        return onServerThread(() -> {
            try {
                // Completions need a player, so a null one throws here.
                return dispatcher.getCompletionSuggestions(line, player.createCommandSourceStack()).list();
            } catch (CommandSyntaxException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Lets a countdown run, then waits for the tasks it queued. */
    void waitSeconds(double seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
        onServerThread(() -> null);
    }

    void writeConfig(String... lines) throws Exception {
        Files.write(CONFIG, List.of(lines));
    }

    private <T> T onServerThread(Supplier<T> task) {
        // join rethrows anything the task throws, wrapped in CompletionException, so a failing
        // command fails the test.
        return CompletableFuture.supplyAsync(task, server::execute).join();
    }
}
