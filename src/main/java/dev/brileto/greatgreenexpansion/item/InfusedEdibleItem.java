/*
 * Applies effects when the item is eaten or used on another living entity; both routes go through
 * dose, which gives Faded plus each infused suspicious-stew effect. Eating also gives players
 * Speed and a brief Regeneration II. Effects are only ever added on the server side. The tooltip
 * appends one fixed description line and then the name of each infused effect.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Infused edible: eating or feeding it applies Faded plus any infused
 * suspicious-stew effects; eating players also get Speed and a short
 * Regeneration. Feeding other players is gated by allowFeedingPlayers.
 */
public class InfusedEdibleItem extends Item {
    public InfusedEdibleItem(Properties properties) {
        super(properties);
    }

    private void dose(LivingEntity target, ItemStack stack) {
        // A brownie boost lengthens Faded.
        Integer boost = stack.get(GreatGreenExpansionModDataComponents.BROWNIE_BOOST);
        // Any positive BROWNIE_BOOST value gives 2800 ticks (140 s); a missing, zero or negative
        // value gives 2400 ticks (120 s).
        int fadedTicks = (boost != null && boost > 0) ? 2800 : 2400;
        target.addEffect(new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, fadedTicks, 0, false, true, true));
        SuspiciousStewEffects infusion = stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infusion != null) {
            for (SuspiciousStewEffects.Entry entry : infusion.effects()) {
                // Each infused effect gets a fixed 400 ticks at amplifier 0, whatever duration the
                // stew entry itself carries.
                target.addEffect(new MobEffectInstance(entry.effect(), 400, 0, false, true, true));
            }
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
        // Effects are only added on the server, while super.finishUsingItem still runs on both
        // sides.
        if (!world.isClientSide()) {
            dose(entity, itemstack);
            if (entity instanceof Player) {
                // A brownie boost lengthens Speed as well.
                Integer boost = itemstack.get(GreatGreenExpansionModDataComponents.BROWNIE_BOOST);
                int speedTicks = (boost != null && boost > 0) ? 1800 : 1600;
                // Speed lasts 1600 ticks, or 1800 with a positive boost. The three false flags
                // leave it without particles or an icon.
                entity.addEffect(new MobEffectInstance(MobEffects.SPEED, speedTicks, 0, false, false, false));
                // Amplifier 1 makes this Regeneration II, lasting 40 ticks (two seconds).
                entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 40, 1, false, false, false));
            }
        }
        return super.finishUsingItem(itemstack, world, entity);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack itemstack, Player player, LivingEntity target, InteractionHand hand) {
        // Mobs are always accepted. A player target is only accepted on the server and only while
        // allowFeedingPlayers is on, so on the client a player target returns PASS. Any other
        // living entity that is not a Mob also gets PASS.
        if (!(target instanceof Mob) && !(!player.level().isClientSide() && target instanceof Player && GreatGreenExpansionServerConfig.allowFeedingPlayers))
            return InteractionResult.PASS;
        if (!player.level().isClientSide()) {
            dose(target, itemstack);
            player.level().playSound(null, target, SoundEvents.PLAYER_BURP, target.getSoundSource(), 0.5F, player.level().getRandom().nextFloat() * 0.1F + 0.9F);
            // Players in instabuild (creative) mode keep the item; all others lose one per feed.
            if (!player.getAbilities().instabuild)
                itemstack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
        super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
        componentConsumer.accept(Component.translatable("item.great_green_expansion.infused_edible.description_0"));
        SuspiciousStewEffects effects = itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (effects != null) {
            for (SuspiciousStewEffects.Entry entry : effects.effects()) {
                // Only effect names are listed, in stored order, with no duration, since dose
                // applies a fixed one.
                componentConsumer.accept(Component.translatable(entry.effect().value().getDescriptionId()).withStyle(ChatFormatting.DARK_PURPLE));
            }
        }
    }
}
