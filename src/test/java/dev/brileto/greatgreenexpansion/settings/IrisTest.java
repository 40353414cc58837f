/*
 * Builds Iris's block-state id map from a small pack map (glowstone 5, amethyst cluster 7, one
 * grow light state 9) and walks every state of both grow light blocks. States in mode 2 are
 * expected to get glowstone's id, mode 3 the amethyst cluster's, other modes no entry, and the
 * state the pack names itself keeps its own id. A second map without glowstone then leaves mode 2
 * out while mode 3 stays mapped.
 */
package dev.brileto.greatgreenexpansion.settings;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.block.GrowLightBlock;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;

import net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** C12: Iris's block id map gives grow lights in modes 2 and 3 the glowstone and amethyst cluster light ids. */
class IrisTest extends ModTest {
	@Test
	void growLightsTakeTheShaderpackLightIds() {
		BlockState glowstone = Blocks.GLOWSTONE.defaultBlockState(), amethyst = Blocks.AMETHYST_CLUSTER.defaultBlockState();
		// A mode-3 state that the pack maps directly to 9, to check that a pack's own entry wins
		// over the copied amethyst id 7.
		BlockState own = block("grow_light_2").defaultBlockState().setValue(GrowLightBlock.MODE, 3);
		Object2IntMap<BlockState> ids = BlockMaterialMapping.createBlockStateIdMap(Map.of(glowstone, 5, amethyst, 7, own, 9));
		int mapped = 0;
		for (String light : new String[] {"grow_light", "grow_light_2"}) {
			for (BlockState state : block(light).getStateDefinition().getPossibleStates()) {
				int mode = state.getValue(GrowLightBlock.MODE);
				if (state == own) assertEquals(9, ids.getInt(state), "a state the pack maps keeps its id");
				else if (mode == 2 || mode == 3) assertEquals(mode == 2 ? 5 : 7, ids.getInt(state), state.toString());
				else assertFalse(ids.containsKey(state), state.toString());
				// Counts the mode-2 and mode-3 states seen across both blocks, so the check below
				// fails if the loop saw too few of them.
				if (mode == 2 || mode == 3) mapped++;
			}
		}
		assertTrue(mapped > 2);
		// a pack without a glowstone id leaves mode 2 unmapped
		ids = BlockMaterialMapping.createBlockStateIdMap(Map.of(amethyst, 7));
		// Only amethyst has an id now: each state of grow_light must be mapped exactly when its
		// mode is 3.
		for (BlockState state : block("grow_light").getStateDefinition().getPossibleStates())
			assertEquals(state.getValue(GrowLightBlock.MODE) == 3, ids.containsKey(state), state.toString());
	}
}
