// Stand-in for Iris's net.irisshaders.iris.shaderpack.materialmap.BlockMaterialMapping.
package net.irisshaders.iris.shaderpack.materialmap;

import java.util.Map;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockMaterialMapping {
	private BlockMaterialMapping() {
	}

	public static Object2IntMap<BlockState> createBlockStateIdMap(Map<BlockState, Integer> ids) {
		Object2IntMap<BlockState> map = new Object2IntOpenHashMap<>();
		ids.forEach(map::put);
		return map;
	}
}
