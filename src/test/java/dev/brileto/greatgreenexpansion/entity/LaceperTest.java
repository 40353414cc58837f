/*
 * Ignites a laceper beside the player, with a creeper bystander 5 blocks away, and checks which
 * effects its burst leaves on each.
 */
package dev.brileto.greatgreenexpansion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Creeper;

import org.junit.jupiter.api.Test;

class LaceperTest extends ModTest {
	@Test
	void itsBurstGivesLacedAndThePlayerCloseByMore() {
		GeekperTest.floor(level);
		player.snapTo(0.5, 64, 0.5, 0, 0);
		LaceperEntity laceper = GeekperTest.spawn(level, GreatGreenExpansionModEntities.LACEPER, 2.5, 0.5);
		Creeper bystander = GeekperTest.spawn(level, EntityTypes.CREEPER, 2.5, 5.5);
		// Lit at once it holds still through its fuse, so no stroll carries it off first.
		laceper.ignite();
		for (int t = 0; t < 300 && !laceper.isRemoved(); t++) tick(1);
		assertTrue(laceper.isRemoved());
		// The player gets laced for 1200 ticks, within 2, along with blindness and wither, but not
		// faded.
		assertEquals(1200, player.getEffect(GreatGreenExpansionModMobEffects.LACED).getDuration(), 2);
		assertTrue(player.hasEffect(MobEffects.BLINDNESS) && player.hasEffect(MobEffects.WITHER));
		assertFalse(player.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		// The creeper 5 blocks away gets laced but not blindness.
		assertTrue(bystander.hasEffect(GreatGreenExpansionModMobEffects.LACED));
		assertFalse(bystander.hasEffect(MobEffects.BLINDNESS), "beyond 3 blocks, and no player");
	}
}
