// Stand-in for Mojang's Brigadier (not served by any registry): the three kinds of string
// argument and how each reads its text from a typed line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public enum StringArgumentType {
    /** one word */
    WORD,
    /** one word or a "quoted" string */
    QUOTABLE,
    /** the rest of the line, spaces included */
    GREEDY;

    public static StringArgumentType word() {
        return WORD;
    }

    public static StringArgumentType string() {
        return QUOTABLE;
    }

    public static StringArgumentType greedyString() {
        return GREEDY;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** Where this argument's text, starting at start, ends. */
    public int end(String input, int start) {
        if (this == GREEDY) return input.length();
        if (this == QUOTABLE && input.startsWith("\"", start)) {
            int close = input.indexOf('"', start + 1);
            return close < 0 ? input.length() : close + 1;
        }
        int space = input.indexOf(' ', start);
        return space < 0 ? input.length() : space;
    }

    public String parse(String token) throws CommandSyntaxException {
        if (this != QUOTABLE || !token.startsWith("\"")) return token;
        if (token.length() < 2 || !token.endsWith("\"")) throw new CommandSyntaxException("Unclosed quoted string: " + token);
        return token.substring(1, token.length() - 1);
    }
}
