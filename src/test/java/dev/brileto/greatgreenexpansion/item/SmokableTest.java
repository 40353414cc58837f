/*
 * Tests joints smoked by holding use. A full 80-tick pull finishes and gives effects to the smoker
 * and to a creeper standing in the smoke plume ahead. Releasing early gives only the puff that the
 * two cancelledRip* server-config flags allow. Releasing in the last ticks counts as finished, and
 * switching slots ends the use. Each way of ending also stops the looping pull sound.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import java.util.List;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SmokableTest extends ModTest {
	/**
	 * Lays a glowstone floor over x -1..1, z -1..4 and stands the player at z 0.5 facing yaw 0
	 * (toward +Z). The creeper stands two blocks ahead at z 2.5, inside the plume.
	 */
	private Creeper mobInPlume() {
		for (int x = -1; x <= 1; x++) for (int z = -1; z <= 4; z++) level.setBlock(new BlockPos(x, -1, z), Blocks.GLOWSTONE.defaultBlockState(), 3);
		Creeper creeper = new Creeper(EntityTypes.CREEPER, level);
		creeper.snapTo(0.5, 0, 2.5, 0, 0);
		level.addFreshEntity(creeper);
		player.snapTo(0.5, 0, 0.5, 0, 0);
		return creeper;
	}

	@Test
	void jointSmokedToTheEndFadesSmokerAndPlumeAndLeavesARoach() {
		Creeper creeper = mobInPlume();
		ItemStack joint = hold("joint");
		use();
		// Nothing lands at tick 79 and the effects land on tick 80, so a full pull lasts exactly
		// 80 ticks.
		tick(79);
		assertFalse(player.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		tick(1);
		assertEquals(900, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration());
		assertTrue(player.hasEffect(MobEffects.SPEED) && player.hasEffect(MobEffects.REGENERATION) && player.hasEffect(MobEffects.HUNGER));
		// The plume's FADED on the creeper only has to exceed 400 ticks, unlike the exact 900 on
		// the smoker.
		assertTrue(creeper.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration() > 400);
		assertEquals(1, joint.getDamageValue());
		assertFalse(player.isUsingItem());
		use(); // on cooldown
		assertFalse(player.isUsingItem());
		// After the 20-tick cooldown a second full pull works, and that pull leaves a roach in the
		// main hand in place of the joint.
		tick(20);
		use();
		tick(80);
		assertTrue(player.getMainHandItem().is(item("roach")));
	}

	@Test
	void earlyReleaseGivesOnlyTheCancelledPuffAndLateReleaseFinishes() {
		Creeper creeper = mobInPlume();
		ItemStack joint = hold("infused_joint");
		// The infusion (night vision, 300 ticks) rides on the joint as suspicious-stew effects.
		joint.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.NIGHT_VISION, 300))));
		// With infusion on a cancelled rip enabled, a release at tick 30 gives the creeper 100
		// ticks each of FADED and night vision. The smoker gets nothing and the joint takes no
		// damage.
		GreatGreenExpansionServerConfig.cancelledRipInfusion = true;
		use();
		tick(30);
		player.releaseUsingItem();
		assertFalse(player.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		assertEquals(100, creeper.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration());
		assertEquals(100, creeper.getEffect(MobEffects.NIGHT_VISION).getDuration());
		assertEquals(0, joint.getDamageValue());

		// With both cancelled-rip flags off, a release at tick 10 gives the plume nothing at all.
		GreatGreenExpansionServerConfig.cancelledRipFaded = GreatGreenExpansionServerConfig.cancelledRipInfusion = false;
		creeper.removeEffect(GreatGreenExpansionModMobEffects.FADED);
		use();
		tick(10);
		player.releaseUsingItem();
		assertFalse(creeper.hasEffect(GreatGreenExpansionModMobEffects.FADED));

		// released in its last ticks: counts as finished (LivingEntityMixin), and the loop sound on the client's own player stops
		use();
		// Here the loop sound is bound to the client's own player (mc.player). Release at tick 66
		// of 80 still stacks a full 900 onto the earlier FADED for 1100, gives the full 300 night
		// vision and costs one damage.
		EntityBoundSoundInstance loop = new EntityBoundSoundInstance(GreatGreenExpansionModSounds.JPULL, SoundSource.PLAYERS, 1, 1, mc.player, 0);
		mc.getSoundManager().play(loop);
		tick(66);
		assertTrue(mc.getSoundManager().isActive(loop));
		player.releaseUsingItem();
		assertFalse(mc.getSoundManager().isActive(loop));
		assertEquals(900 + 200, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration());
		assertEquals(300, player.getEffect(MobEffects.NIGHT_VISION).getDuration());
		assertEquals(1, joint.getDamageValue());

		// switching away mid-use ends it and stops the loop sound too
		tick(20);
		use();
		// This time the loop is bound to the server player object. Selecting slot 1 must end the
		// use and stop this sound within one tick.
		loop = new EntityBoundSoundInstance(GreatGreenExpansionModSounds.JPULL, SoundSource.PLAYERS, 1, 1, player, 0);
		mc.getSoundManager().play(loop);
		player.getInventory().setSelectedSlot(1);
		tick(1);
		assertFalse(player.isUsingItem());
		assertFalse(mc.getSoundManager().isActive(loop));
	}
}
