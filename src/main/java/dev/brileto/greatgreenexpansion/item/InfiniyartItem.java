/*
 * Defines a single-stack, epic-rarity, glinting item that the player holds to use like a drink
 * while a suction sound plays. Using it starts the hold and, on the server only, plays that sound.
 * The hold ends one of two ways. A full hold reaches finishUsingItem, which stops the sound, runs
 * the Infiniyart effect procedure and applies SmokableUtil.cooldown; letting go early reaches
 * releaseUsing, which runs the Joint procedure instead and stops the sound.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.procedures.InfiniyartPlayerFinishesUsingItemEffectProcedure;
import dev.brileto.greatgreenexpansion.procedures.JointPlayerFinishesUsingItemProcedure;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class InfiniyartItem extends Item {
    public InfiniyartItem(Item.Properties properties) {
        // Properties are chained onto the caller's builder, so every instance gets rarity EPIC, a
        // stack size of one and a forced enchantment glint.
        super(properties
                .rarity(Rarity.EPIC)
                .stacksTo(1)
                .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack itemstack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
        // Duration is in ticks; at the normal 20 ticks per second, 80 means a four-second hold
        // before finishUsingItem fires.
        return 80;
    }

    @Override
    public void appendHoverText(
            ItemStack itemstack,
            Item.TooltipContext context,
            TooltipDisplay tooltipDisplay,
            Consumer<Component> componentConsumer,
            TooltipFlag flag) {
        super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
        componentConsumer.accept(Component.translatable("item.great_green_expansion.infiniyart.description_0"));
    }

    @Override
    public InteractionResult use(Level world, Player entity, InteractionHand hand) {
        // The sound starts only on the server; passing null as the excluded player sends it to
        // every nearby client, including the user.
        if (!world.isClientSide()) {
            SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
            world.playSound(
                    null,
                    entity,
                    GreatGreenExpansionModSounds.SUCTIONSFX,
                    SoundSource.PLAYERS,
                    0.90f,
                    1.0f);
        }
        entity.startUsingItem(hand);
        // startUsingItem above begins the 80-tick hold, and CONSUME reports the use as handled.
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
        // The base result is taken first, and that stack is what this method returns after the
        // effects below run.
        ItemStack retval = super.finishUsingItem(itemstack, world, entity);
        SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
        InfiniyartPlayerFinishesUsingItemEffectProcedure.execute(world, entity);
        SmokableUtil.cooldown(entity, itemstack);
        return retval;
    }

    @Override
    public boolean releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int time) {
        // This path runs when use stops before the full duration; it calls the Joint procedure
        // with the stack rather than the Infiniyart effect, and sets no cooldown.
        JointPlayerFinishesUsingItemProcedure.execute(world, entity, itemstack);
        SmokableUtil.stopSound(world, entity, GreatGreenExpansionModSounds.SUCTIONSFX);
        return super.releaseUsing(itemstack, world, entity, time);
    }
}
