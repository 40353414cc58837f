// Stand-in for Minecraft's net.minecraft.world.item.JukeboxSong.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
	/**
	 * Any length and comparator value decodes here, while the game's codec requires a positive
	 * length and an output from 0 to 15.
	 */
	public static final Codec<JukeboxSong> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
			BuiltInRegistries.SOUND_EVENT.holderByNameCodec().fieldOf("sound_event").forGetter(JukeboxSong::soundEvent),
			ComponentSerialization.CODEC.fieldOf("description").forGetter(JukeboxSong::description),
			Codec.FLOAT.fieldOf("length_in_seconds").forGetter(JukeboxSong::lengthInSeconds),
			Codec.INT.fieldOf("comparator_output").forGetter(JukeboxSong::comparatorOutput)).apply(i, JukeboxSong::new));
}
