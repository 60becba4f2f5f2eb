// Stand-in for Minecraft (not served by any registry): the sound categories the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, WEATHER
}
