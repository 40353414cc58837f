/*
 * A food item that, when eaten on the server, applies four timed effects: a mod-defined effect,
 * the effect passed to its constructor, speed and hunger. The base class then finishes the eating,
 * and the tooltip names the constructor-supplied effect under a shared description line.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class GummyItem extends Item {
	private final Holder<MobEffect> effect;

	public GummyItem(Holder<MobEffect> effect, Item.Properties properties) {
		// Always edible, so it can be eaten even when the hunger bar is full.
		super(
			properties.food(
				new FoodProperties.Builder()
					.nutrition(1)
					.saturationModifier(0.1F)
					.alwaysEdible()
					.build(),
				Consumables.DEFAULT_FOOD
			)
		);
		this.effect = effect;
	}

	public Holder<MobEffect> effect() {
		return effect;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		// Effects are granted only on the server side.
		if (!level.isClientSide()) {
			// 2400 ticks is two minutes at 20 ticks per second; particles and icon are shown.
			entity.addEffect(
				new MobEffectInstance(
					GreatGreenExpansionModMobEffects.FADED,
					2400, 0, false, true, true
				)
			);
			entity.addEffect(
				new MobEffectInstance(
					effect,
					400, 0, false, true, true
				)
			);
			// Speed and hunger pass false for visibility and icon, so they run unseen; hunger's
			// amplifier 1 is level II, lasting four seconds.
			entity.addEffect(
				new MobEffectInstance(
					MobEffects.SPEED,
					1800, 0, false, false, false
				)
			);
			entity.addEffect(
				new MobEffectInstance(
					MobEffects.HUNGER,
					80, 1, false, false, false
				)
			);
		}
		return super.finishUsingItem(stack, level, entity);
	}

	@Override
	public void appendHoverText(
		ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
		Consumer<Component> componentConsumer, TooltipFlag flag
	) {
		super.appendHoverText(stack, context, tooltipDisplay, componentConsumer, flag);
		componentConsumer.accept(Component.translatable("item.great_green_expansion.gummy.description_0"));
		// The effect's own translation key names it, in blue.
		componentConsumer.accept(Component.translatable(effect.value().getDescriptionId()).withStyle(ChatFormatting.BLUE));
	}
}
