// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacedFeature.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

// A configured feature and the placement steps that turn a chunk origin into the positions it is tried at.
public record PlacedFeature(ResourceKey<ConfiguredFeature> feature, List<Placement> placement) {
	/**
	 * Any other placement type fails to decode, unlike Minecraft, which has many more placement
	 * modifiers.
	 */
	private static final Set<String> STEPS = Set.of("minecraft:count", "minecraft:rarity_filter", "minecraft:in_square", "minecraft:heightmap", "minecraft:biome");
	private static final Codec<Placement> PLACEMENT = Codec.of(v -> {
		Map<?, ?> json = (Map<?, ?>) v;
		String type = (String) json.get("type");
		if (!STEPS.contains(type)) return DataResult.error(() -> "Unsupported placement " + v);
		Number n = (Number) (json.containsKey("chance") ? json.get("chance") : json.get("count"));
		return DataResult.success(new Placement(type, n == null ? 1 : n.intValue()));
	}, p -> DataResult.error(() -> "Placements are not written"));
	public static final Codec<PlacedFeature> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
			ResourceKey.codec(Registries.CONFIGURED_FEATURE).fieldOf("feature").forGetter(PlacedFeature::feature),
			PLACEMENT.listOf().fieldOf("placement").forGetter(PlacedFeature::placement)).apply(i, PlacedFeature::new));

	public record Placement(String type, int value) {}

	/** Runs the steps from origin (a chunk's corner) and places the feature at every position left; true if any was placed. */
	public boolean place(ServerLevel level, RandomSource random, BlockPos origin) {
		List<BlockPos> at = List.of(origin);
		for (Placement step : placement) {
			List<BlockPos> next = new ArrayList<>();
			for (BlockPos pos : at) switch (step.type) {
				case "minecraft:count" -> { for (int i = 0; i < step.value; i++) next.add(pos); }
				case "minecraft:rarity_filter" -> { if (random.nextInt(step.value) == 0) next.add(pos); }
				case "minecraft:in_square" -> next.add(pos.offset(random.nextInt(16), 0, random.nextInt(16)));
				// The heightmap type is ignored: the step uses one above the highest position
				// stored in the level's block map for that column, and drops the position if the
				// column has none.
				case "minecraft:heightmap" -> level.blocks.keySet().stream().filter(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ())
						.max((a, b) -> a.getY() - b.getY()).ifPresent(top -> next.add(top.above()));
				default -> next.add(pos); // biome: the biome modification already chose the biome
			}
			at = next;
		}
		ConfiguredFeature configured = level.registryAccess().lookupOrThrow(Registries.CONFIGURED_FEATURE).getValue(feature);
		boolean placed = false;
		for (BlockPos pos : at) placed |= configured.place(level, random, pos);
		return placed;
	}
}
