// Stand-in for Mojang's Brigadier (not served by any registry): parses a typed line against the
// registered tree, runs the matched command and lists the completions of a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        int start = 0;
        do {
            ArgumentBuilder<S> next = null;
            int end = start;
            for (ArgumentBuilder<S> child : visibleChildren(node, source)) {
                end = tokenEnd(child, input, start);
                String token = input.substring(start, end);
                if (child.type == null ? token.equals(child.name) : !token.isEmpty()) {
                    next = child;
                    if (child.type != null) context.putArgument(child.name, child.type.parse(token));
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            start = end + 1;
        } while (start <= input.length());
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(context);
    }

    /**
     * This stub takes the line and source directly and keeps completions in the order found,
     * literals first. Brigadier instead takes ParseResults and sorts the merged suggestions
     * ignoring case.
     */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        List<String> found = new ArrayList<>();
        suggest(root, 0, input, new CommandContext<>(source), found);
        return new Suggestions(found);
    }

    private void suggest(ArgumentBuilder<S> node, int start, String input, CommandContext<S> context,
                         List<String> found) throws CommandSyntaxException {
        for (ArgumentBuilder<S> child : visibleChildren(node, context.getSource())) {
            int end = tokenEnd(child, input, start);
            String token = input.substring(start, end);
            if (end == input.length()) {
                // the token being typed: complete it from this child
                if (child.type == null && child.name.startsWith(token)) found.add(child.name);
                if (child.type != null && child.suggestionProvider != null) {
                    found.addAll(child.suggestionProvider.getSuggestions(context, new SuggestionsBuilder(input, start)).join().list());
                }
            } else if (child.type == null ? token.equals(child.name) : !token.isEmpty()) {
                if (child.type != null) context.putArgument(child.name, child.type.parse(token));
                suggest(child, end + 1, input, context, found);
            }
        }
    }

    /** Literals are tried before arguments; a node whose requirement fails is hidden. */
    private List<ArgumentBuilder<S>> visibleChildren(ArgumentBuilder<S> node, S source) {
        return node.children.stream()
            .filter(child -> child.requirement.test(source))
            .sorted(Comparator.comparing(child -> child.type != null))
            .toList();
    }

    private int tokenEnd(ArgumentBuilder<S> node, String input, int start) {
        if (node.type != null) return node.type.end(input, start);
        int space = input.indexOf(' ', start);
        return space < 0 ? input.length() : space;
    }
}
