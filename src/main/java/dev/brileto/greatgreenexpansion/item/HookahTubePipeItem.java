package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.block.HookahBlock;
import dev.brileto.greatgreenexpansion.block.HookahCoal;
import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The in-hand pipe, bound to a slot of the hookah block at HOOKAH_POS and to its holder. Using it
 * takes a hit from the hookah when it is lit and filled; sneak+right-clicking the hookah returns
 * the pipe. The pipe vanishes as soon as it is no longer linked to a hookah in range.
 */
public class HookahTubePipeItem extends Item {

    /** The pipe rip length in ticks. */
    public static final int RIP_TICKS = 133;
    /** Radius for the secondhand effect on nearby entities. */
    public static final double SECONDHAND_REACH = 3.5;
    /** Maximum distance between the holder and the hookah anchor. */
    private static final double LINK_REACH = 8.0;

    public HookahTubePipeItem(Item.Properties properties) {
        // New pipes default to style 0, which means undyed.
        super(properties.stacksTo(1).component(GreatGreenExpansionModDataComponents.HOOKAH_STYLE, 0));
    }

    /** A pipe serving [slot] of the hookah at [pos], bound with link value [nonce]. With [style]
     *  set, a [rgb] other than -1 dyes the pipe. */
    public static ItemStack create(BlockPos pos, int slot, int nonce, boolean style, int rgb) {
        ItemStack stack = new ItemStack(GreatGreenExpansionModItems.HOOKAH_TUBE_PIPE);
        stack.set(GreatGreenExpansionModDataComponents.HOOKAH_POS, pos);
        stack.set(GreatGreenExpansionModDataComponents.HOOKAH_SLOT, slot);
        stack.set(GreatGreenExpansionModDataComponents.HOOKAH_LINK, nonce);
        stack.set(GreatGreenExpansionModDataComponents.HOOKAH_STYLE, style ? 1 : 0);
        // -1 means "no colour"; the dye is only applied to styled pipes.
        if (style && rgb != -1) stack.set(DataComponents.DYED_COLOR, new DyedItemColor(rgb));
        return stack;
    }

    /** The hookah this pipe is linked to, or null when it is out of range (8 blocks from the
     *  anchor), not loaded, or no longer linked to this holder. */
    @Nullable
    public static HookahBlockEntity hookahFor(Level level, ItemStack stack, Entity holder) {
        BlockPos pos = stack.get(GreatGreenExpansionModDataComponents.HOOKAH_POS);
        if (pos == null) return null;
        // The reach is compared squared (8 × 8), measured from 0.9 above the holder's feet to the
        // hookah anchor.
        if (holder.position().add(0, 0.9, 0).distanceToSqr(HookahBlockEntity.anchor(pos)) > LINK_REACH * LINK_REACH) return null;
        // Checked before reading the block entity, so a hookah in an unloaded chunk yields null
        // instead of being read.
        if (!level.isLoaded(pos)) return null;
        if (level.getBlockEntity(pos) instanceof HookahBlockEntity be) {
            int slot = stack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_SLOT, 0);
            // The slot, the holder's UUID and the link value must all match; a pipe from an
            // earlier link is rejected even at the right position.
            return be.isLinked(slot, holder.getUUID(), stack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_LINK, 0)) ? be : null;
        }
        return null;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
        return RIP_TICKS;
    }

    /** Not storable in bundles or other container items. */
    @Override
    public boolean canFitInsideContainerItems() {
        return false;
    }

    /** Sneak+right-click the pipe's own hookah to return the pipe to its slot. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        BlockPos home = stack.get(GreatGreenExpansionModDataComponents.HOOKAH_POS);
        if (player == null || home == null) return InteractionResult.PASS;
        // Anything but a sneak-click on its own hookah passes, so normal block interaction still
        // happens.
        if (!player.isSecondaryUseActive() || !context.getClickedPos().equals(home)) return InteractionResult.PASS;
        Level level = context.getLevel();
        if (!level.isClientSide()) {
            HookahBlockEntity hookah = hookahFor(level, stack, player);
            if (hookah != null) {
                hookah.returnPipe(stack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_SLOT, 0), false);
            } else {
                // Emptying the stack in place removes it from the hand.
                stack.setCount(0); // no longer linked: discard the pipe
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BlockPos pos = stack.get(GreatGreenExpansionModDataComponents.HOOKAH_POS);
        if (pos == null) return InteractionResult.FAIL;
        if (!level.isLoaded(pos)) {
            return InteractionResult.FAIL;
        }
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof HookahBlock)) {
            return InteractionResult.FAIL;
        }
        // One fault message, checked in order: coal → water → bud.
        String fault = state.getValue(HookahBlock.COAL) != HookahCoal.LIT ? "message.great_green_expansion.hookah.unlit"
                : !state.getValue(HookahBlock.WATER) ? "message.great_green_expansion.hookah.no_water"
                : !state.getValue(HookahBlock.BUD) ? "message.great_green_expansion.hookah.empty" : "";
        if (!fault.isEmpty()) {
            // Sent on the server only, so the message appears once.
            if (!level.isClientSide()) player.sendOverlayMessage(Component.translatable(fault));
            return InteractionResult.FAIL;
        }
        if (!level.isClientSide()) {
            // Stops any rip sound already playing so a restarted use does not layer two copies.
            SmokableUtil.stopSound(level, player, GreatGreenExpansionModSounds.HOOKAHRIP);
            level.playSound(null, player, GreatGreenExpansionModSounds.HOOKAHRIP, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack itemstack, Level level, LivingEntity entity) {
        SmokableUtil.stopSound(level, entity, GreatGreenExpansionModSounds.HOOKAHRIP);
        if (level instanceof ServerLevel serverLevel) {
            HookahBlockEntity be = hookahFor(level, itemstack, entity);
            // A hit needs lit coal and water in the hookah's block state.
            BlockState state = be == null ? null : level.getBlockState(be.getBlockPos());
            // Coal and water are checked again at the end because the block can change during the
            // 133-tick use; the bud is decided by the hit count.
            boolean eligible = state != null && state.getValue(HookahBlock.COAL) == HookahCoal.LIT
                    && state.getValue(HookahBlock.WATER);
            SuspiciousStewEffects infusion = be == null ? null : be.getInfusion();
            // A boosted hookah adds 200 ticks (10 s) to FADED and SPEED, e.g. FADED runs 3900 +
            // 200 = 4100 ticks.
            int extra = be != null && be.getBoost() > 0 ? SmokableUtil.BOOST_TICKS : 0;
            // Players with infinite materials only need stored hits; everyone else spends one.
            boolean land = eligible && (entity.hasInfiniteMaterials() ? be.getHits() > 0 : be.consumeHit());
            if (!land) {
                // A failed hit still runs the joint procedure, carrying the infusion, and the pipe
                // is kept.
                JointPlayerFinishesUsingItemProcedure.execute(level, entity, infusionCarrier(infusion), SmokableUtil.WATER_PIPE_CANCEL_POOFS);
                return itemstack;
            }
            Vec3 look = entity.getViewVector(1.0F);
            Vec3 mouth = entity.getEyePosition(1.0F).add(look.scale(0.5));
            SmokableUtil.exhale(serverLevel, entity, SmokableUtil.WATER_PIPE_EXHALE_POOFS);
            serverLevel.sendParticles(ParticleTypes.BUBBLE_POP, mouth.x, mouth.y - 0.3, mouth.z,
                    14, 0.12, 0.1, 0.12, 0.02);
            SmokableUtil.addStacking(entity, GreatGreenExpansionModMobEffects.FADED, 3900 + extra, 1, true, true);
            SmokableUtil.addStacking(entity, MobEffects.REGENERATION, 60, 0, false, false);
            SmokableUtil.addStacking(entity, MobEffects.SPEED, 3300 + extra, 1, false, false);
            // 10 * 20 = 200 ticks, i.e. 10 seconds of hunger.
            SmokableUtil.addStacking(entity, MobEffects.HUNGER, 10 * 20, 1, true, true);
            if (infusion != null) {
                // Every infused stew effect is applied as well.
                for (SuspiciousStewEffects.Entry entry : infusion.effects()) {
                    // Each infused effect gets a fixed 1650 ticks at amplifier 0, whatever
                    // duration its stew entry holds.
                    SmokableUtil.addStacking(entity, entry.effect(), 1650, 0, false, true);
                }
            }
            SmokableUtil.secondhandFaded(serverLevel, entity, GreatGreenExpansionModMobEffects.FADED, 1050, SECONDHAND_REACH);
            if (entity instanceof Player player)
                player.getCooldowns().addCooldown(itemstack, 20);
            return itemstack;
        }
        return itemstack;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack itemstack, int ticksRemaining) {
        // RIP_TICKS - ticksRemaining is elapsed ticks, so bubbles fire at 0, 4, 8… (remaining 133,
        // 129, 125…).
        if (level instanceof ServerLevel serverLevel && (RIP_TICKS - ticksRemaining) % 4 == 0) {
            HookahBlockEntity be = hookahFor(level, itemstack, entity);
            if (be == null) return;
            // Bubbles in the water chamber every 4 ticks while the hookah is lit, filled and loaded.
            BlockPos pos = be.getBlockPos();
            BlockState state = level.getBlockState(pos);
            // hasProperty guards against the block having been replaced before the property is
            // read.
            if (state.hasProperty(HookahBlock.COAL) && state.getValue(HookahBlock.COAL) == HookahCoal.LIT
                    && state.getValue(HookahBlock.WATER) && state.getValue(HookahBlock.BUD)) {
                SmokableUtil.waterBubbles(serverLevel, pos.getX() + 0.5, pos.getY() + 0.43125, pos.getZ() + 0.5,
                        3.1, 2);
            }
        }
    }

    @Override
    public boolean releaseUsing(ItemStack itemstack, Level level, LivingEntity entity, int timeCharged) {
        SmokableUtil.stopSound(level, entity, GreatGreenExpansionModSounds.HOOKAHRIP);
        // The hookah is looked up on the server only; the client passes a carrier without
        // infusion.
        HookahBlockEntity be = level.isClientSide() ? null : hookahFor(level, itemstack, entity);
        // Releasing early still runs the joint procedure, with the same infusion carrier as a
        // failed hit.
        JointPlayerFinishesUsingItemProcedure.execute(level, entity, infusionCarrier(be == null ? null : be.getInfusion()), SmokableUtil.WATER_PIPE_CANCEL_POOFS);
        return super.releaseUsing(itemstack, level, entity, timeCharged);
    }

    /** A nugs stack carrying the hookah's infusion (if any) as its stew effects component. */
    private static ItemStack infusionCarrier(@Nullable SuspiciousStewEffects infusion) {
        // The nugs stack only carries the infusion into the joint procedure; it is never given to
        // the player.
        ItemStack carrier = new ItemStack(GreatGreenExpansionModItems.NUGS);
        if (infusion != null) carrier.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
        return carrier;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) {
        // Discard the pipe once it is no longer linked to a hookah in range.
        if (hookahFor(level, stack, owner) == null) stack.setCount(0);
    }
}
