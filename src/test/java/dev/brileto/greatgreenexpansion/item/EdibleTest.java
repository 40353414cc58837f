/*
 * Checks what infused edibles do when eaten and when fed. The helper attaches a stored Night
 * Vision effect of 9000 ticks to a stack. The first test eats a brownie with a boost of 2. The
 * second feeds a cookie to a creeper and then to another player, first with feeding players not
 * allowed and then with it allowed while the feeder is in creative mode.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.util.List;

import net.fabricmc.loader.impl.game.Start;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;

import org.junit.jupiter.api.Test;

class EdibleTest extends ModTest {
	private ItemStack infused(String id, int count) {
		ItemStack stack = new ItemStack(item(id), count);
		stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.NIGHT_VISION, 9000))));
		return stack;
	}

	@Test
	void eatingABoostedBrownieDosesTheEater() {
		ItemStack brownie = infused("weed_brownie", 1);
		brownie.set(GreatGreenExpansionModDataComponents.BROWNIE_BOOST, 2);
		player.setItemInHand(InteractionHand.MAIN_HAND, brownie);
		player.gameMode.useItem(player, level, brownie, InteractionHand.MAIN_HAND);
		// Thirty-two ticks of use are enough to finish eating.
		tick(32);
		// With a boost of 2, FADED lasts 2800 ticks. Night Vision lasts only 400 even though 9000
		// is stored. Speed lasts 1800 and Regeneration is at level II.
		assertEquals(2800, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), 2);
		assertEquals(400, player.getEffect(MobEffects.NIGHT_VISION).getDuration(), 2);
		assertEquals(1800, player.getEffect(MobEffects.SPEED).getDuration(), 2);
		assertEquals(1, player.getEffect(MobEffects.REGENERATION).getAmplifier());
		assertTrue(player.getMainHandItem().isEmpty());
	}

	@Test
	void feedingACookieToAMobAndToAPlayerOnlyWhenAllowed() {
		Creeper mob = EntityTypes.CREEPER.create(level, EntitySpawnReason.COMMAND);
		mob.snapTo(1, 0, 0, 0, 0);
		level.addFreshEntity(mob);
		ItemStack cookies = infused("infused_cookie", 3);
		player.setItemInHand(InteractionHand.MAIN_HAND, cookies);
		// Feeding happens inside the interact call, with no ticks in between, so the durations are
		// compared exactly: FADED 2400 and Night Vision 400.
		assertEquals(InteractionResult.SUCCESS, player.interactOn(mob, InteractionHand.MAIN_HAND));
		assertEquals(2400, mob.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration());
		assertEquals(400, mob.getEffect(MobEffects.NIGHT_VISION).getDuration());
		assertFalse(mob.hasEffect(MobEffects.SPEED), "speed is for eating players only");
		// A burp sound is played at the mob, and one cookie is used from the stack of three.
		assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.PLAYER_BURP && s.at() == mob));
		assertEquals(2, cookies.getCount());

		// A second player named Friend joins the same server.
		ServerPlayer friend = Start.join(server, "Friend");
		// Before allowFeedingPlayers is set, the interaction passes and nothing happens: no effect
		// is applied and no cookie is used.
		assertEquals(InteractionResult.PASS, player.interactOn(friend, InteractionHand.MAIN_HAND));
		assertFalse(friend.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		assertEquals(2, cookies.getCount());

		// With feeding allowed and the feeder in creative mode, the friend receives FADED and the
		// stack still holds 2 cookies.
		GreatGreenExpansionServerConfig.allowFeedingPlayers = true;
		player.getAbilities().instabuild = true;
		assertEquals(InteractionResult.SUCCESS, player.interactOn(friend, InteractionHand.MAIN_HAND));
		assertTrue(friend.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		assertEquals(2, cookies.getCount(), "a creative feeder keeps the cookie");
	}
}
