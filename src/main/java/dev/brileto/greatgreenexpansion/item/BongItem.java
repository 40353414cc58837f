/*
 * Small bong held as an item. It supplies the bud mapping and the effects of a hit to the shared
 * WaterPipeItem logic, and it turns a sneak-use on a block into placing a bong block. Only nugs
 * and moonrocks count as bud. The same two static helpers also serve BigBongItem's tooltip.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.block.BongBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BongItem extends WaterPipeItem {
	public BongItem(Properties properties) {
		super(properties);
	}

	@Override
	protected String contentsKind(ItemStack stack) {
		return budKind(stack);
	}

	@Override
	protected Item contentsItem(String kind) {
		return budItem(kind);
	}

	/** Maps a bud stack to its kind string; empty for anything else. */
	static String budKind(ItemStack stack) {
		if (stack.getItem() == GreatGreenExpansionModItems.NUGS)
			return "nugs";
		if (stack.getItem() == GreatGreenExpansionModItems.MOONROCKS)
			return "moonrocks";
		return "";
	}

	/**
	 * This is the inverse of budKind, but any kind other than moonrocks, the default included,
	 * resolves to nugs, so an unknown string never yields null.
	 */
	static Item budItem(String kind) {
		return "moonrocks".equals(kind) ? GreatGreenExpansionModItems.MOONROCKS : GreatGreenExpansionModItems.NUGS;
	}

	@Override
	protected void applyRipEffects(ServerLevel level, LivingEntity living, ItemStack itemstack) {
		// The boost read from the stack lengthens only the faded and speed effects; regeneration
		// and hunger keep fixed durations.
		int boost = SmokableUtil.boostTicks(itemstack);
		SmokableUtil.addStacking(living, GreatGreenExpansionModMobEffects.FADED, 3000 + boost, 1, true, true);
		SmokableUtil.addStacking(living, MobEffects.REGENERATION, 60, 0, false, false);
		SmokableUtil.addStacking(living, MobEffects.SPEED, 3000 + boost, 1, false, false);
		SmokableUtil.addStacking(living, MobEffects.HUNGER, 200, 1, true, true);
		// Each suspicious stew effect stored on the stack is added at amplifier 0 for 1500,
		// whatever duration the stored entry carries.
		if (itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS) != null)
			for (SuspiciousStewEffects.Entry entry : itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS).effects())
				SmokableUtil.addStacking(living, entry.effect(), 1500, 0, false, true);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		if (player != null && player.isSecondaryUseActive()) {
			// Sneak-use places the bong, unless the player is aiming at a water source.
			BlockHitResult water = getPlayerPOVHitResult(context.getLevel(), player, ClipContext.Fluid.SOURCE_ONLY);
			if (water.getType() == HitResult.Type.BLOCK && context.getLevel().getFluidState(water.getBlockPos()).is(FluidTags.WATER))
				return InteractionResult.PASS;
			// The placement context is built from the use context, so placement follows the
			// clicked block and face.
			return BongBlock.placeSmall(new BlockPlaceContext(context));
		}
		// Without sneaking, using the item on a block does nothing here.
		return InteractionResult.PASS;
	}

	@Override
	protected Component emptyTooltip() {
		return Component.translatable("item.great_green_expansion.bong.description_empty");
	}
}
