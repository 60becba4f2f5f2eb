// Stand-in for Minecraft (not served by any registry): a chat text with its styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<ChatFormatting> styles = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        // Gives the text plus style names, unlike Minecraft, whose toString describes the
        // component's structure.
        return styles.isEmpty() ? text : text + " " + styles;
    }
}
