// Stand-in for Minecraft (not served by any registry): the chat styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GREEN, BOLD
}
