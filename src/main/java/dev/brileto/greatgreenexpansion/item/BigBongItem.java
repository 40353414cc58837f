/*
 * Block item for the big bong that keeps the bong's water, packed contents and use counters as
 * data components on a single-item stack, and shows them in its tooltip. The bud kind string is
 * turned back into an item through BongItem.budItem, so both items share one mapping.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

public class BigBongItem extends BlockItem {
	public BigBongItem(Block block, Properties properties) {
		// Stack size is capped at one because the components hold per-bong state, and every
		// counter starts at zero with an empty kind.
		super(block, properties.useBlockDescriptionPrefix().stacksTo(1).component(GreatGreenExpansionModDataComponents.BONG_WATER, 0)
				.component(GreatGreenExpansionModDataComponents.BONG_ITEM, "").component(GreatGreenExpansionModDataComponents.BONG_COUNT, 0)
				.component(GreatGreenExpansionModDataComponents.BONG_USES, 0));
	}

	@Override
	public void appendHoverText(ItemStack itemstack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
		componentConsumer.accept(Component.translatable("block.great_green_expansion.big_bong.description_0"));
		// A bong without water gets an extra tooltip line, whether or not anything is packed.
		if (itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) == 0)
			componentConsumer.accept(Component.translatable("block.great_green_expansion.big_bong.description_empty"));
		int count = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
		if (count > 0) {
			Item bud = BongItem.budItem(itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_ITEM, ""));
			Component budName = itemstack.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
			// A stored contents name wins over the bud item's default name; for example, a count
			// of 5 passes that name, 5 and WaterPipeItem.CAPACITY as the three translation
			// arguments.
			componentConsumer.accept(Component.translatable("block.great_green_expansion.big_bong.packed", budName != null ? budName : bud.getDefaultInstance().getHoverName(),
					count, WaterPipeItem.CAPACITY));
		}
	}
}
