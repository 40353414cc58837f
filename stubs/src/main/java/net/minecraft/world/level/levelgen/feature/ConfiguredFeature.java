// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.ConfiguredFeature.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

// Only the simple_block feature with a simple_state_provider: one block where it can stay.
public record ConfiguredFeature(BlockState toPlace) {
	/**
	 * Decodes only simple_block with simple_state_provider, using the block's default state and
	 * ignoring its Properties; encoding always errors, unlike Minecraft's two-way codec.
	 */
	public static final Codec<ConfiguredFeature> DIRECT_CODEC = Codec.of(v -> {
		Map<?, ?> json = (Map<?, ?>) v;
		Map<?, ?> provider = (Map<?, ?>) ((Map<?, ?>) json.get("config")).get("to_place");
		if (!"minecraft:simple_block".equals(json.get("type")) || !"minecraft:simple_state_provider".equals(provider.get("type")))
			return DataResult.error(() -> "Unsupported feature " + v);
		return BuiltInRegistries.BLOCK.byNameCodec().read(((Map<?, ?>) provider.get("state")).get("Name")).map(b -> new ConfiguredFeature(b.defaultBlockState()));
	}, f -> DataResult.error(() -> "Features are not written"));

	public boolean place(ServerLevel level, RandomSource random, BlockPos pos) {
		if (!level.getBlockState(pos).isAir() || !toPlace.canSurvive(level, pos)) return false;
		return level.setBlock(pos, toPlace, Block.UPDATE_CLIENTS);
	}
}
