// Stand-in for Mojang's Brigadier (not served by any registry): a line that cannot run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        // Brigadier's getMessage adds the position, but here the message stays bare.
        super(message);
    }
}
