/*
 * Implements the /banish command, which gives a player a chat-and-sound countdown, then strikes
 * harmless lightning where they stand, teleports them to a configured spot and puts them into
 * survival mode. register builds the command tree, and its handlers resolve a target and call
 * startCountdown, which hands a finish callback to CountdownManager and records the returned
 * thread in activeCountdowns. Cancelling removes that entry and interrupts the thread, while
 * finishing runs teleportPlayer on the server thread and clears the same entries.
 * imposedCountdowns marks countdowns started by someone other than the target, and the
 * argument-less cancel refuses these to non-operators.
 */
package com.obtavan.banishcommand;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class BanishCommand {

    // Tracks which players currently have an active banishment countdown
    private static final Map<UUID, Thread> activeCountdowns = new ConcurrentHashMap<>();
    // Players whose countdown someone else started, so only an operator can cancel it
    private static final Set<UUID> imposedCountdowns = ConcurrentHashMap.newKeySet();

    /** Register all sub-commands for /banish */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every sub-command except "me" and "cancel" with no argument needs permission level 2.
        // "cancel" needs it too for a countdown that someone else started.
        dispatcher.register(
            Commands.literal("banish")
                // ----------- /banish me -----------
                .then(Commands.literal("me")
                    .executes(ctx -> {
                        // Throws, and so fails the command, when the source is not a player, such
                        // as the server console.
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        // Brigadier result 1 means the countdown was accepted, and 0 means the
                        // player already has a live countdown.
                        return startCountdown(ctx.getSource(), player) ? 1 : 0;
                    })
                )
                // ----------- /banish <player> -----------
                .then(Commands.argument("player", StringArgumentType.string())
                    .requires(src -> src.hasPermission(2))
                    .executes(BanishCommand::banishPlayer)
                )
                // ----------- /banish cancel -----------
                .then(Commands.literal("cancel")
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        // The owner can cancel a countdown they started themselves; one imposed by
                        // someone else needs permission level 2, the same level as the operator
                        // sub-commands.
                        if (imposedCountdowns.contains(player.getUUID()) && !ctx.getSource().hasPermission(2)) {
                            ctx.getSource().sendFailure(Component.literal("Only an operator can cancel a banishment that someone else started."));
                            return 0;
                        }
                        return cancelBanishForPlayer(ctx.getSource(), player);
                    })
                    .then(Commands.argument("player", StringArgumentType.string())
                        .requires(src -> src.hasPermission(2))
                        .executes(BanishCommand::cancelBanish)
                    )
                )
                // ----------- /banish reload -----------
                .then(Commands.literal("reload")
                    .requires(src -> src.hasPermission(2))
                    .executes(BanishCommand::reloadConfig)
                )
                // ----------- /banish config <option> <value> -----------
                .then(Commands.literal("config")
                    .requires(src -> src.hasPermission(2))
                    .then(Commands.argument("option", StringArgumentType.word())
                        .suggests(BanishCommandSuggestions::suggestOptions)
                        .then(Commands.argument("value", StringArgumentType.greedyString())
                            .suggests(BanishCommandSuggestions::suggestValues)
                            .executes(BanishCommand::handleConfigChange)
                        )
                    )
                )
        );
    }

    // ----------- COMMAND HANDLERS -----------

    private static int banishPlayer(CommandContext<CommandSourceStack> ctx) {
        // string() accepts a single word or a quoted name, and only online players are found by
        // the lookup.
        String playerName = StringArgumentType.getString(ctx, "player");
        ServerPlayer target = ctx.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (target == null) {
            ctx.getSource().sendFailure(Component.literal("Player not found: " + playerName));
            return 0;
        }
        return startCountdown(ctx.getSource(), target) ? 1 : 0;
    }

    private static int cancelBanish(CommandContext<CommandSourceStack> ctx) {
        String playerName = StringArgumentType.getString(ctx, "player");
        ServerPlayer target = ctx.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (target == null) {
            ctx.getSource().sendFailure(Component.literal("Player not found: " + playerName));
            return 0;
        }
        return cancelBanishForPlayer(ctx.getSource(), target);
    }

    private static int cancelBanishForPlayer(CommandSourceStack src, ServerPlayer target) {
        // Both tracking entries are removed before the thread is checked, so a leftover entry for
        // a dead thread is cleared even when the command then reports failure.
        Thread countdown = activeCountdowns.remove(target.getUUID());
        imposedCountdowns.remove(target.getUUID());
        // A null result means nothing was tracked, and a dead thread means the countdown has
        // already run out.
        if (countdown != null && countdown.isAlive()) {
            // The countdown thread sees the interrupt in its polling check or as
            // InterruptedException from sleep, and exits without running the finish callback.
            countdown.interrupt();
            String playerName = target.getName().getString();
            // Passing true also lets this feedback be relayed to other operators, separately from
            // the public broadcast below.
            src.sendSuccess(() -> Component.literal("Cancelled banishment for " + playerName)
                    .withStyle(ChatFormatting.GREEN), true);
            Component cancelMessage = Component.literal(playerName + "'s banishment has been CANCELLED!")
                    .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD);
            src.getServer().getPlayerList().broadcastSystemMessage(cancelMessage, false);
            return 1;
        }
        src.sendFailure(Component.literal(target.getName().getString() + " has no active banishment countdown."));
        return 0;
    }

    private static boolean startCountdown(CommandSourceStack src, ServerPlayer target) {
        // Check if player already has an active countdown
        Thread existingCountdown = activeCountdowns.get(target.getUUID());
        // An entry whose thread has died is ignored, so a leftover entry does not block a new
        // banishment.
        if (existingCountdown != null && existingCountdown.isAlive()) {
            src.sendFailure(Component.literal(target.getName().getString() + " already has an active banishment countdown!"));
            return false;
        }

        // Start the countdown and track it
        Thread countdown = CountdownManager.startCountdown(target, ModConfig.INSTANCE.countdownSeconds, () -> {
            teleportPlayer(src, target);
            activeCountdowns.remove(target.getUUID());
            imposedCountdowns.remove(target.getUUID());
        }, false);

        // The result is null when countdownSeconds is 0 or less, which queues the finish at once,
        // or when the player has no server. Nothing is tracked in that case, yet the method still
        // reports success.
        if (countdown != null) {
            activeCountdowns.put(target.getUUID(), countdown);
            // This is a reference comparison. A console source yields null from getPlayer, so a
            // countdown started from the console also counts as imposed.
            if (src.getPlayer() != target) imposedCountdowns.add(target.getUUID());
        }

        return true;
    }

    private static void teleportPlayer(CommandSourceStack src, ServerPlayer player) {
        ModConfig cfg = ModConfig.INSTANCE;
        ResourceKey<Level> dimensionKey;
        try {
            // ResourceLocation.parse throws on a malformed id. The catch turns that into a chat
            // failure, and the player stays where they are.
            dimensionKey = ResourceKey.create(
                Registries.DIMENSION,
                ResourceLocation.parse(cfg.banishDimension)
            );
        } catch (Exception e) {
            src.sendFailure(Component.literal("Invalid dimension id: " + cfg.banishDimension));
            return;
        }
        MinecraftServer server = src.getServer();
        // A well-formed id can still name a dimension the server has not loaded, which gives null.
        ServerLevel level = server.getLevel(dimensionKey);
        if (level == null) {
            src.sendFailure(Component.literal("Invalid or unloaded dimension: " + cfg.banishDimension));
            return;
        }

        double x = cfg.banishX, y = cfg.banishY, z = cfg.banishZ;

        // Apply random offset if enabled
        if (cfg.useRandomOffset) {
            int min = cfg.minDistance;
            int max = cfg.maxDistance;
            // With min 10 and max 50 the range is 40, so each axis moves 10 to 50 blocks in a
            // random direction. The player lands roughly 14 to 71 blocks from the configured
            // point.
            int range = max - min;

            // Generate random distance between min and max
            double offX = min + (Math.random() * range);
            offX *= (Math.random() < 0.5) ? -1 : 1; // Random direction

            double offZ = min + (Math.random() * range);
            offZ *= (Math.random() < 0.5) ? -1 : 1; // Random direction

            x += offX;
            z += offZ;

            if (cfg.debugMode) {
                // Straight-line distance in the horizontal plane, logged so the min and max
                // settings can be checked.
                double actualDistance = Math.sqrt(offX * offX + offZ * offZ);
                System.out.println("[BANISH DEBUG] Min: " + min + ", Max: " + max);
                System.out.println("[BANISH DEBUG] Offset X: " + offX + ", Z: " + offZ);
                System.out.println("[BANISH DEBUG] Final: " + x + ", " + z);
                System.out.println("[BANISH DEBUG] Distance from center: " + actualDistance);
            }
        }

        // Find a safe position that won't kill the player
        BlockPos safePos = PositionFinder.findSafeTopPosition(level, x, y, z);

        // Create lightning strike effect at the player's current location
        ServerLevel currentLevel = player.level();
        // Spawned in the player's current level before the teleport, so the strike marks the place
        // they were taken from.
        LightningBolt lightning = new LightningBolt(EntityType.LIGHTNING_BOLT, currentLevel);
        lightning.setPos(player.getX(), player.getY(), player.getZ());
        lightning.setVisualOnly(true); // This prevents the lightning from causing fire/damage
        currentLevel.addFreshEntity(lightning);

        // Play loud thunder sound for all players
        server.getPlayerList().getPlayers().forEach(p -> {
            // playNotifySound reaches only the player it is called on, so each online player gets
            // their own copy.
            p.playNotifySound(SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10000.0f, 1.0f);
        });

        // Teleport the player
        player.teleportTo(level, safePos.getX() + 0.5, safePos.getY(), safePos.getZ() + 0.5,
                          Collections.emptySet(), player.getYRot(), player.getXRot(), true);

        // Set player to Survival mode
        player.setGameMode(GameType.SURVIVAL);

        // Announce
        Component banishMessage = Component.literal(player.getName().getString() + " HAS BEEN BANISHED!")
            .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
        // Sent to every online player after the teleport. false puts it in chat rather than in the
        // action bar.
        server.getPlayerList().broadcastSystemMessage(banishMessage, false);
    }

    private static int reloadConfig(CommandContext<CommandSourceStack> ctx) {
        try {
            // Any exception thrown by ModConfig.reload is reported with its message instead of
            // reaching the command system.
            ModConfig.reload();
            ctx.getSource().sendSuccess(() -> Component.literal("Configuration reloaded successfully!")
                .withStyle(ChatFormatting.GREEN), true);
            return 1;
        } catch (Exception e) {
            ctx.getSource().sendFailure(Component.literal("Failed to reload config: " + e.getMessage()));
            return 0;
        }
    }

    private static int handleConfigChange(CommandContext<CommandSourceStack> ctx) {
        String option = StringArgumentType.getString(ctx, "option");
        String value = StringArgumentType.getString(ctx, "value");
        // option and value arrive unchecked here. BanishCommandConfigHandler parses, clamps and
        // saves them.
        return BanishCommandConfigHandler.handleSet(ctx, option, value);
    }

}
