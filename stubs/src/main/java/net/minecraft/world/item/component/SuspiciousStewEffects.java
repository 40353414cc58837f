// Stand-in for Minecraft's net.minecraft.world.item.component.SuspiciousStewEffects.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;

public record SuspiciousStewEffects(List<Entry> effects) {
	public static final Codec<SuspiciousStewEffects> CODEC = Entry.CODEC.listOf().xmap(SuspiciousStewEffects::new, SuspiciousStewEffects::effects);

	public record Entry(Holder<MobEffect> effect, int duration) {
		public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
				BuiltInRegistries.MOB_EFFECT.holderByNameCodec().fieldOf("id").forGetter(Entry::effect),
				Codec.INT.optionalFieldOf("duration", 160).forGetter(Entry::duration)).apply(i, Entry::new));
	}
}
