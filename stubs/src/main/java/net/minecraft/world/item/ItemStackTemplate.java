// Stand-in for Minecraft's net.minecraft.world.item.ItemStackTemplate.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ItemStackTemplate(Item item, int count, DataComponentPatch components) {
	public static final Codec<ItemStackTemplate> CODEC = Codec.withAlternative(RecordCodecBuilder.create(i -> i.group(
			BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStackTemplate::item),
			Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStackTemplate::count),
			DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStackTemplate::components))
			.apply(i, ItemStackTemplate::new)), BuiltInRegistries.ITEM.byNameCodec().xmap(ItemStackTemplate::new, ItemStackTemplate::item));
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.registry(Registries.ITEM), ItemStackTemplate::item,
			ByteBufCodecs.VAR_INT, ItemStackTemplate::count,
			DataComponentPatch.STREAM_CODEC, ItemStackTemplate::components,
			ItemStackTemplate::new);

	public ItemStackTemplate(Item item) { this(item, 1, DataComponentPatch.EMPTY); }

	public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
		return new ItemStackTemplate(stack.getItem(), stack.getCount(), stack.getComponentsPatch());
	}

	public ItemStack create() { return new ItemStack(item, count, components); }
}
