package dev.brileto.greatgreenexpansion.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Keef carrying an infusion, which the infusing recipes pass on to what it is crafted into.
 */
public class InfusedKeefItem extends Item {
	public InfusedKeefItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> consumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, consumer, flag);
		// Each infusion effect gets its own dark purple line, as on the other infused items.
		SuspiciousStewEffects effects = itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		if (effects != null) {
			for (SuspiciousStewEffects.Entry entry : effects.effects()) {
				consumer.accept(Component.translatable(entry.effect().value().getDescriptionId()).withStyle(ChatFormatting.DARK_PURPLE));
			}
		}
	}
}
