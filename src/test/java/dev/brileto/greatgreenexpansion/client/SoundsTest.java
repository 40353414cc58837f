/*
 * Checks client sound loops by starting them through item use, block states or direct play calls,
 * then reading the sound manager's active list. playing() finds a loop by its class. The last test
 * plays two loops itself and lets the server player's release stop just one of them.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.block.IndustrialGrinderBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** C4: the hand-grinder loop, the industrial grinder's motor hum and the stop-entity-sound payload. */
class SoundsTest extends ModTest {
	/**
	 * Returns the first active sound of the given class, or null when none is playing.
	 */
	private SoundInstance playing(Class<?> type) {
		return mc.getSoundManager().active.stream().filter(type::isInstance).findFirst().orElse(null);
	}

	@Test
	void handGrinderLoopsWhileGrindingAndStopsAfter() {
		mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("grinder")));
		// Eight leaves in the off hand give the hand grinder something to grind.
		mc.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item("marijane_leaf"), 8));
		mc.player.getMainHandItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
		// Five ticks in, the loop must not have started; ten ticks later it must be playing.
		tick(5);
		assertEquals(null, playing(GrinderGrindSound.class), "no loop before the draw");
		tick(10);
		SoundInstance loop = playing(GrinderGrindSound.class);
		assertTrue(loop != null && loop.getIdentifier().equals(GreatGreenExpansionModSounds.GRINDERHOLDLOOP.location()));
		mc.player.releaseUsingItem();
		// Two ticks after release are enough for the loop to be gone.
		tick(2);
		assertEquals(null, playing(GrinderGrindSound.class));
	}

	@Test
	void industrialGrinderHumsWhileGrindingNearby() {
		BlockState grinding = block("industrial_grinder").defaultBlockState().setValue(IndustrialGrinderBlock.GRINDING, true);
		BlockPos near = mc.player.blockPosition().offset(3, 0, 0);
		mc.level.setBlock(near, grinding, 3);
		// One grinding block sits 3 blocks east of the player and the other 33; only one hum may
		// be active.
		mc.level.setBlock(near.offset(30, 0, 0), grinding, 3);
		tick(1);
		assertEquals(1, mc.getSoundManager().active.stream().filter(s -> s instanceof IndustrialGrinderSound).count(), "only the near one hums");
		// Turning GRINDING off on the near block must end its hum within two ticks.
		mc.level.setBlock(near, grinding.setValue(IndustrialGrinderBlock.GRINDING, false), 3);
		tick(2);
		assertEquals(null, playing(IndustrialGrinderSound.class));
	}

	@Test
	void stopPayloadStopsOnlyThatEntitysLoop() {
		hold("joint");
		use();
		// the client plays the server's loop on the smoker, and the same sound on another mob
		EntityBoundSoundInstance pull = new EntityBoundSoundInstance(GreatGreenExpansionModSounds.JPULL, SoundSource.PLAYERS, 1, 1, mc.player, 0);
		EntityBoundSoundInstance other = new EntityBoundSoundInstance(GreatGreenExpansionModSounds.JPULL, SoundSource.PLAYERS, 1, 1,
				new Axolotl(EntityTypes.AXOLOTL, mc.level), 0);
		mc.getSoundManager().play(pull);
		mc.getSoundManager().play(other);
		tick(5);
		// The server player stops using the joint, which must stop the loop bound to that player
		// and leave the axolotl's loop playing.
		player.releaseUsingItem();
		assertFalse(mc.getSoundManager().isActive(pull));
		assertTrue(mc.getSoundManager().isActive(other));
	}
}
