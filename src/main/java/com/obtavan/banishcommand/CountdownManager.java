/*
 * Runs a banishment countdown on its own daemon thread. Each second it queues a chat announcement
 * on the server thread, and within that second it alternates high and low bass notes for all
 * players at the configured interval. After the last second it queues the finish callback. The
 * returned Thread is the caller's handle for cancelling, because interrupting it ends the loop
 * without running the callback. A duration of zero or less skips the thread and queues the
 * callback at once.
 */
package com.obtavan.banishcommand;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class CountdownManager {
    public static Thread startCountdown(ServerPlayer target, int seconds, Runnable onFinish, boolean canPlayerStop) {
        if (seconds <= 0) {
            MinecraftServer server = target.getServer();
            if (server != null) {
                server.execute(onFinish);
            }
            return null;
        }
        MinecraftServer server = target.getServer();
        if (server == null) return null;
        String playerName = target.getName().getString();
        // Settings are copied before the thread starts, so config changes made during a countdown
        // do not affect one already running.
        int noteInterval = ModConfig.INSTANCE.noteInterval;
        float highPitch = ModConfig.INSTANCE.highNotePitch;
        float lowPitch = ModConfig.INSTANCE.lowNotePitch;

        Thread t = new Thread(() -> {
            try {
                // Starting from 0 makes the first note play at once. The pitch alternation carries
                // across seconds instead of resetting.
                long lastSoundTime = 0;
                boolean useHighPitch = true;

                for (int i = seconds; i > 0; i--) {
                    final int cur = i;
                    // All game-state work goes through server.execute so it runs on the server
                    // thread and not on this one. This covers the announcements, the sounds and
                    // the finish callback.
                    server.execute(() -> {
                        Component message = Component.literal("BANISHING " + playerName + " IN " + cur + "...")
                            .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
                        server.getPlayerList().broadcastSystemMessage(message, false);
                    });

                    // Wait for this second, but play notes at intervals during it
                    long secondStartTime = System.currentTimeMillis();
                    // Each second is a 1000 ms wall-clock window, so a 5-second countdown runs
                    // five such windows.
                    long secondEndTime = secondStartTime + 1000;

                    while (System.currentTimeMillis() < secondEndTime) {
                        // Check for interruption
                        if (Thread.interrupted()) {
                            return;
                        }

                        long currentTime = System.currentTimeMillis();
                        // With a 250 ms interval and 50 ms polling, notes play about four times a
                        // second, alternating high, low, high, low.
                        if (currentTime - lastSoundTime >= noteInterval) {
                            float pitch = useHighPitch ? highPitch : lowPitch;
                            useHighPitch = !useHighPitch;

                            server.execute(() -> {
                                server.getPlayerList().getPlayers().forEach(p -> {
                                    p.playNotifySound(SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, pitch);
                                });
                            });

                            lastSoundTime = currentTime;
                        }
                        // An interrupt that arrives during sleep throws InterruptedException,
                        // which is caught below with the same effect as the check above.
                        Thread.sleep(50); // Check every 50ms
                    }
                }

                // Countdown complete, run the finish action
                server.execute(onFinish);
            } catch (InterruptedException e) {
                // Countdown cancelled
            }
        }, "banish-countdown-" + target.getUUID());
        // A daemon thread, so a pending countdown does not keep the JVM running at shutdown.
        t.setDaemon(true);
        t.start();
        return t;
    }

}
