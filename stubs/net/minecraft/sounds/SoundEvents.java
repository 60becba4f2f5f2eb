// Stand-in for Minecraft (not served by any registry): the sounds the mod plays, by id.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder<ResourceLocation> NOTE_BLOCK_BASS = new Holder<>(ResourceLocation.parse("block.note_block.bass"));
    public static final ResourceLocation LIGHTNING_BOLT_THUNDER = ResourceLocation.parse("entity.lightning_bolt.thunder");
}
