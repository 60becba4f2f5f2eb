/*
 * Supplies tab-completion for /banish config. suggestOptions offers option names that match what
 * has been typed, and suggestValues reads the already-parsed option to offer sample values for it.
 * Both filter by case-insensitive prefix and return the builder's future right away.
 */
package com.obtavan.banishcommand;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;

public class BanishCommandSuggestions {

    /**
     * These lowercase names match the switch cases in BanishCommandConfigHandler and compare
     * directly against the lowercased input.
     */
    private static final List<String> OPTIONS = Arrays.asList(
        "location", "countdown", "userandom", "mindistance", "maxdistance", "noteinterval",
        "highpitch", "lowpitch", "debug"
    );

    public static CompletableFuture<Suggestions> suggestOptions(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        OPTIONS.stream()
            .filter(opt -> opt.startsWith(remaining))
            .forEach(builder::suggest);
        return builder.buildFuture();
    }

    public static CompletableFuture<Suggestions> suggestValues(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        String option = "";
        try {
            // getString throws while the option argument is not yet parsed. option then stays
            // empty, hits the default case and suggests nothing.
            option = StringArgumentType.getString(ctx, "option").toLowerCase();
        } catch (Exception ignored) {}

        String rem = builder.getRemaining().toLowerCase();
        switch (option) {
            case "userandom", "debug" -> suggestIfStartsWith(builder, rem, "true", "false");
            case "countdown" -> suggestIfStartsWith(builder, rem, "3", "5", "10", "30", "60");
            case "mindistance", "maxdistance" -> suggestIfStartsWith(builder, rem, "5", "10", "20", "50", "100");
            case "noteinterval" -> suggestIfStartsWith(builder, rem, "100", "250", "500", "1000");
            case "highpitch", "lowpitch" -> suggestIfStartsWith(builder, rem, "0.5", "0.8", "1.0", "1.5", "2.0");
            // Each location sample is one three-coordinate string, which the greedy value argument
            // accepts whole.
            case "location" -> suggestIfStartsWith(builder, rem, "0 64 0", "100 64 100", "1000 64 1000");
            default -> {}
        }
        return builder.buildFuture();
    }

    /**
     * When nothing has been typed yet, every candidate is offered.
     */
    private static void suggestIfStartsWith(SuggestionsBuilder builder, String remaining, String... suggestions) {
        for (String s : suggestions) {
            if (s.startsWith(remaining)) builder.suggest(s);
        }
    }
}
