// Stand-in for Minecraft (not served by any registry): a registered value.
package net.minecraft.core;

public record Holder<T>(T value) {
}
