// Stand-in for Mojang's Brigadier (not served by any registry): the completions offered for a
// partial line, in the order they were suggested.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
