/*
 * Applies one /banish config option to ModConfig.INSTANCE. The option name is lowercased and
 * matched in a switch, and its value is parsed, clamped, saved and echoed back to the sender. Any
 * parse or save exception falls to a single catch that reports the message and returns 0. Each
 * path that returns 1 does so only after save has returned.
 */
package com.obtavan.banishcommand;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class BanishCommandConfigHandler {
    /**
     * Handle config change commands for banish mod.
     * Usage: /banish config <option> <value>
     */
    public static int handleSet(CommandContext<CommandSourceStack> ctx, String option, String value) {
        // Lowercasing makes option names case-insensitive, so MinDistance matches mindistance. The
        // case names mirror the OPTIONS list in BanishCommandSuggestions.
        option = option.toLowerCase();
        try {
            switch (option) {
                case "location" -> {
                    // The value is a greedy string, so all three coordinates arrive together. "10
                    // 64 -20" splits into three parts, and runs of spaces between them are
                    // absorbed by the \s+ pattern.
                    String[] parts = value.trim().split("\\s+");
                    if (parts.length != 3) {
                        ctx.getSource().sendFailure(Component.literal("Usage: /banish config location <x> <y> <z>"));
                        return 0;
                    }
                    // Setting a location always switches the dimension to the overworld,
                    // overwriting whatever banishDimension was configured before.
                    ModConfig.INSTANCE.banishDimension = "minecraft:overworld";
                    // A non-numeric coordinate throws NumberFormatException, which the outer catch
                    // reports.
                    ModConfig.INSTANCE.banishX = Double.parseDouble(parts[0]);
                    ModConfig.INSTANCE.banishY = Double.parseDouble(parts[1]);
                    ModConfig.INSTANCE.banishZ = Double.parseDouble(parts[2]);
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("Location set to " + parts[0] + " " + parts[1] + " " + parts[2] + " in Overworld"), true);
                    return 1;
                }
                case "countdown" -> {
                    int s = Integer.parseInt(value.trim());
                    // Negative input becomes 0, and 0 makes BanishCommand teleport at once without
                    // a countdown thread.
                    ModConfig.INSTANCE.countdownSeconds = Math.max(0, s);
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("Countdown set to " + ModConfig.INSTANCE.countdownSeconds + " seconds."), true);
                    return 1;
                }
                case "userandom" -> {
                    // parseBoolean returns true only for "true" in any letter case. Anything else,
                    // such as "yes", turns the option off.
                    boolean b = Boolean.parseBoolean(value.trim());
                    ModConfig.INSTANCE.useRandomOffset = b;
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("Random offset set to " + b), true);
                    return 1;
                }
                case "debug" -> {
                    boolean b = Boolean.parseBoolean(value.trim());
                    ModConfig.INSTANCE.debugMode = b;
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("Debug mode set to " + b), true);
                    return 1;
                }
                case "mindistance" -> {
                    int v = Integer.parseInt(value.trim());
                    // Clamped to at least 0. teleportPlayer uses this as the smallest per-axis
                    // offset.
                    ModConfig.INSTANCE.minDistance = Math.max(0, v);
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("minDistance set to " + ModConfig.INSTANCE.minDistance), true);
                    return 1;
                }
                case "maxdistance" -> {
                    int v = Integer.parseInt(value.trim());
                    ModConfig.INSTANCE.maxDistance = Math.max(0, v);
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("maxDistance set to " + ModConfig.INSTANCE.maxDistance), true);
                    return 1;
                }
                case "noteinterval" -> {
                    int v = Integer.parseInt(value.trim());
                    // The 50 ms floor matches the polling step in CountdownManager, which cannot
                    // play notes more often than that.
                    ModConfig.INSTANCE.noteInterval = Math.max(50, v);
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("noteInterval set to " + ModConfig.INSTANCE.noteInterval + "ms"), true);
                    return 1;
                }
                case "highpitch" -> {
                    float v = Float.parseFloat(value.trim());
                    // Clamped into 0.5 to 2.0, so 3 becomes 2.0 and 0.1 becomes 0.5. lowpitch uses
                    // the same bounds.
                    ModConfig.INSTANCE.highNotePitch = Math.max(0.5f, Math.min(2.0f, v));
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("highNotePitch set to " + ModConfig.INSTANCE.highNotePitch), true);
                    return 1;
                }
                case "lowpitch" -> {
                    float v = Float.parseFloat(value.trim());
                    ModConfig.INSTANCE.lowNotePitch = Math.max(0.5f, Math.min(2.0f, v));
                    ModConfig.INSTANCE.save();
                    ctx.getSource().sendSuccess(() -> Component.literal("lowNotePitch set to " + ModConfig.INSTANCE.lowNotePitch), true);
                    return 1;
                }
                default -> {
                    ctx.getSource().sendFailure(Component.literal("Unknown option: " + option));
                    return 0;
                }
            }
        } catch (Exception e) {
            // Catches parse errors from every case as well as any exception from save, and reports
            // its message.
            ctx.getSource().sendFailure(Component.literal("Error setting config: " + e.getMessage()));
            return 0;
        }
    }
}
