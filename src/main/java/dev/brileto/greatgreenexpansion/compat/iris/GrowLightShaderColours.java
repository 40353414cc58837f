package dev.brileto.greatgreenexpansion.compat.iris;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionMod;
import dev.brileto.greatgreenexpansion.block.GrowLightBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Gives the grow lights the light IDs shaderpacks already use for glowstone
 * and amethyst clusters.
 *
 * <p>Each grow light state in mode 2 takes glowstone's ID and each in mode 3
 * takes the amethyst cluster's, when the state has no ID of its own yet.
 * Failures are logged and leave the map as it was filled so far.
 */
public final class GrowLightShaderColours {
	private GrowLightShaderColours() {}

	public static void apply(Object2IntMap<BlockState> ids) {
		// Nothing to fill when the mapping was not built.
		if (ids == null) {
			return;
		}
		BlockState yellow = Blocks.GLOWSTONE.defaultBlockState();
		BlockState uv = Blocks.AMETHYST_CLUSTER.defaultBlockState();
		int mapped = 0;
		try {
			for (Block block : new Block[]{GreatGreenExpansionModBlocks.GROW_LIGHT, GreatGreenExpansionModBlocks.GROW_LIGHT_2}) {
				for (BlockState state : block.getStateDefinition().getPossibleStates()) {
					int mode = state.getValue(GrowLightBlock.MODE);
					// Modes other than 2 and 3 get no light ID from here.
					BlockState like = mode == 2 ? yellow
							: mode == 3 ? uv : null;
					// Only states not mapped yet, and only when the reference
					// block has an ID to copy.
					if (like != null && !ids.containsKey(state) && ids.containsKey(like)) {
						ids.put(state, ids.getInt(like));
						mapped++;
					}
				}
			}
		} catch (RuntimeException ex) {
			GreatGreenExpansionMod.LOGGER.warn("Could not give the grow lights shaderpack light colours", ex);
			return;
		}
		GreatGreenExpansionMod.LOGGER.info("Grow lights: {} lit states take the shaderpack's glowstone / amethyst light IDs", mapped);
	}
}
