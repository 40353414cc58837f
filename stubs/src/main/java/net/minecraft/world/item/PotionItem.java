// Stand-in for Minecraft's net.minecraft.world.item.PotionItem.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
	public PotionItem(Properties properties) {
		super(properties.component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK));
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		// Instant effects are added as timed effects here, unlike the game, which applies them at
		// once.
		if (!level.isClientSide())
			for (MobEffectInstance e : stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).getAllEffects())
				entity.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier()));
		return super.finishUsingItem(stack, level, entity);
	}
}
