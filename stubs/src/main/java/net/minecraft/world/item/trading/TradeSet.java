// Stand-in for Minecraft's net.minecraft.world.item.trading.TradeSet.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;

// The offers a villager of one profession level may get; it picks amount of them.
public record TradeSet(List<Trade> trades, int amount) {
	public static final Codec<TradeSet> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
			Trade.CODEC.listOf().fieldOf("trades").forGetter(TradeSet::trades),
			Codec.INT.optionalFieldOf("amount", 2).forGetter(TradeSet::amount)).apply(i, TradeSet::new));

	public record Trade(ItemStack wants, ItemStack gives, int maxUses, int xp) {
		static final Codec<Trade> CODEC = RecordCodecBuilder.create(i -> i.group(
				ItemStack.CODEC.fieldOf("wants").forGetter(Trade::wants),
				ItemStack.CODEC.fieldOf("gives").forGetter(Trade::gives),
				Codec.INT.optionalFieldOf("max_uses", 12).forGetter(Trade::maxUses),
				Codec.INT.optionalFieldOf("xp", 1).forGetter(Trade::xp)).apply(i, Trade::new));
	}
}
