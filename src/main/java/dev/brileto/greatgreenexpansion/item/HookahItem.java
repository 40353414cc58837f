/*
 * Provides a single-stack block item whose right-click either toggles a water flag stored on the
 * stack or places its block. Both useOn (clicking a block) and use (clicking air) first ray-trace
 * for a water source through waterInSight. If one is found, toggleWater flips BONG_WATER between 0
 * and 1 on the server; otherwise the normal BlockItem behaviour runs. The constructor gives each
 * stack default water, hits and bud-kind values, which appendHoverText reads back.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Dual-function item: right-click while looking at a water source to fill/empty the water
 * chamber; otherwise it places the hookah block. The tooltip shows the water state and the
 * loaded bud and stored hits.
 */
public class HookahItem extends BlockItem {

    public HookahItem(Block block, Item.Properties properties) {
        // Defaults are 0 water, 0 hits and an empty bud kind; the getOrDefault calls below use the
        // same fallbacks for stacks that lack these components.
        super(block, properties
        .useBlockDescriptionPrefix().stacksTo(1)        .component(GreatGreenExpansionModDataComponents.BONG_WATER, 0)
        .component(GreatGreenExpansionModDataComponents.HOOKAH_HITS, 0)
                .component(GreatGreenExpansionModDataComponents.BONG_ITEM, ""));
    }

    /** Whether the player is looking at a water source they may interact with. */
    private static boolean waterInSight(Level level, Player player) {
        // With SOURCE_ONLY the ray stops at water source blocks, so a source between the player
        // and a solid block is hit first; a ray that hits nothing gives MISS and returns false.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.getType() != HitResult.Type.BLOCK) return false;
        BlockPos pos = hit.getBlockPos();
        // Requires both interaction permission at that position and water there, so clicking an
        // ordinary block yields false and falls through to placement.
        return level.mayInteract(player, pos) && level.getFluidState(pos).is(FluidTags.WATER);
    }

    /** Fill the chamber if empty, empty it if full. */
    private static InteractionResult toggleWater(Level level, Player player, ItemStack stack) {
        // Any nonzero value counts as filled, but only 0 or 1 are written back, so 1 becomes 0 and
        // 0 becomes 1.
        boolean hadWater = stack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) != 0;
        // The stack changes only on the server; the client also returns SUCCESS, so both sides
        // treat the click as consumed.
        if (!level.isClientSide()) {
            stack.set(GreatGreenExpansionModDataComponents.BONG_WATER, hadWater ? 0 : 1);
            // A null player argument makes the sound play for everyone nearby, including the user.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    hadWater ? SoundEvents.BOTTLE_EMPTY : SoundEvents.BOTTLE_FILL,
                    SoundSource.PLAYERS, 1F, 0.9F);
            // The same FLUID_PICKUP event is emitted whether the chamber was filled or emptied.
            level.gameEvent(player, GameEvent.FLUID_PICKUP, player.blockPosition());
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // The water check comes before placement, so looking at water never places the block.
        if (player != null && waterInSight(context.getLevel(), player)) {
            return toggleWater(context.getLevel(), player, context.getItemInHand());
        }
        return super.useOn(context);   // places the hookah block
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (waterInSight(level, player)) {
            return toggleWater(level, player, player.getItemInHand(hand));
        }
        return super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay,
                               Consumer<Component> componentConsumer, TooltipFlag flag) {
        super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
        componentConsumer.accept(Component.translatable("block.great_green_expansion.hookah.description_0"));
        // The empty-water line appears only when the value is 0 or the component is missing.
        if (itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) == 0)
            componentConsumer.accept(Component.translatable("block.great_green_expansion.hookah.description_empty"));
        int hits = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_HITS, 0);
        if (hits > 0) {
            String kind = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_ITEM, "");
            // Any kind other than "moonrocks", including the empty default, is named as nugs.
            Item bud = "moonrocks".equals(kind) ? GreatGreenExpansionModItems.MOONROCKS : GreatGreenExpansionModItems.NUGS;
            // A stored CONTENTS_NAME takes precedence over the default item name.
            Component budName = itemstack.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
            // For example, 12 hits with kind "moonrocks" and no CONTENTS_NAME gives arguments
            // (moonrocks name, 12, 40).
            componentConsumer.accept(Component.translatable(
                    "block.great_green_expansion.hookah.hits",
                    budName != null ? budName : bud.getDefaultInstance().getHoverName(),
                    hits, 40));
        }
    }
}
