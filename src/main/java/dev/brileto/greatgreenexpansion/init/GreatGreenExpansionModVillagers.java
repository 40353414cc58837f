/*
 * Registers a gardener workstation whose matching blocks are every state of the rosin press, then
 * a gardener villager profession that claims that workstation and draws its trades from five
 * tiered trade sets. load() must run once, before anything reads GARDENER_POI or GARDENER, since
 * both stay null until then.
 */
package dev.brileto.greatgreenexpansion.init;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.block.state.BlockState;

public class GreatGreenExpansionModVillagers {
	public static final ResourceKey<PoiType> GARDENER_POI_KEY = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.fromNamespaceAndPath("great_green_expansion", "gardener"));
	public static final ResourceKey<VillagerProfession> GARDENER_KEY = ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.fromNamespaceAndPath("great_green_expansion", "gardener"));
	public static PoiType GARDENER_POI;
	public static VillagerProfession GARDENER;

	public static void load() {
		// All possible states are collected so a press counts as the workstation whatever its
		// block properties are set to.
		ImmutableSet<BlockState> states = ImmutableSet.copyOf(GreatGreenExpansionModBlocks.ROSIN_PRESS.getStateDefinition().getPossibleStates());

		// PoiType(states, 1, 1) gives one ticket, so only one villager can hold a given press at a
		// time, and a valid range of 1.
		GARDENER_POI = Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, GARDENER_POI_KEY,
				new PoiType(states, 1, 1));
		// The state lookup is filled by hand here, pointing each press state at the registered
		// holder so that placed presses can be mapped back to this type.
		Holder<PoiType> holder = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getOrThrow(GARDENER_POI_KEY);
		for (BlockState state : states)
			PoiTypes.TYPE_BY_STATE.put(state, holder);

		// One trade set per tier.
		Int2ObjectOpenHashMap<ResourceKey<TradeSet>> tradeSets = new Int2ObjectOpenHashMap<>();
		// Tiers 1 to 5 map to keys such as great_green_expansion:gardener/level_3, and the trade
		// sets are looked up by these keys.
		for (int level = 1; level <= 5; level++)
			tradeSets.put(level, ResourceKey.create(Registries.TRADE_SET,
					Identifier.fromNamespaceAndPath("great_green_expansion", "gardener/level_" + level)));
		// Both predicates accept only the gardener workstation, one for a held job site and one
		// for acquiring one. The two empty sets mean no requested items and no secondary blocks,
		// and the rosin press sound is the work sound.
		GARDENER = Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, GARDENER_KEY,
				new VillagerProfession(Component.translatable("entity.great_green_expansion.villager.gardener"),
						entry -> entry.is(GARDENER_POI_KEY), entry -> entry.is(GARDENER_POI_KEY), ImmutableSet.of(),
						ImmutableSet.of(), GreatGreenExpansionModSounds.ROSINPRESS, tradeSets));
	}
}
