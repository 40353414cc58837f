// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiTypes.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;

public class PoiTypes {
	public static final Map<BlockState, Holder<PoiType>> TYPE_BY_STATE = new HashMap<>();
	public static final ResourceKey<PoiType> HOME = register("home", 1, 1);

	private static ResourceKey<PoiType> register(String name, int maxTickets, int validRange) {
		ResourceKey<PoiType> key = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.withDefaultNamespace(name));
		// Every type gets an empty state set and no TYPE_BY_STATE entry, unlike Minecraft, where
		// home matches bed head states.
		Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, key, new PoiType(Set.of(), maxTickets, validRange));
		return key;
	}

	public static Optional<Holder<PoiType>> forState(BlockState state) {
		return Optional.ofNullable(TYPE_BY_STATE.get(state));
	}
}
