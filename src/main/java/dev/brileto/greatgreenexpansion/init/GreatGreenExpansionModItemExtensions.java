package dev.brileto.greatgreenexpansion.init;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.level.storage.loot.providers.number.floats.ContextFloatProviders;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Marks the marijane leaf and nugs items as compostable and as cooking fuel
 * by modifying their default components.
 */
public class GreatGreenExpansionModItemExtensions {

	/**
	 * These keys are resolved only when looked up, so each must match an entry under
	 * great_green_expansion in the context int provider registry.
	 */
	public static void load() {
		// Keys of the mod's context int providers for compost chance and burn time.
		ResourceKey<ContextIntProvider> compostLeaf  = key("compostable/marijane_leaf");
		ResourceKey<ContextIntProvider> compostNugs  = key("compostable/nugs");
		ResourceKey<ContextIntProvider> cookingLeaf  = key("cooking/time_marijane_leaf");

		// Runs while default item components are built, so the item fields it reads must already
		// be registered.
		DefaultItemComponentEvents.MODIFY.register(ctx -> {
			// ── Marijane Leaf ───────────────────────────────────────────────────
			// Compostable + cooking fuel with its own burn time.
			ctx.modify(GreatGreenExpansionModItems.MARIJANE_LEAF, b -> {
				b.set(DataComponents.COMPOSTABLE, new Compostable(compostLeaf));
				// The default speed multiplier means only the burn time differs from vanilla fuel.
				b.set(DataComponents.COOKING_FUEL, new CookingFuel(cookingLeaf, ContextFloatProviders.COOKING_DEFAULT_SPEED_MULTIPLIER));
			});

			// ── Nugs ────────────────────────────────────────────────────────────
			// Compostable + cooking fuel with the dry plants burn time.
			ctx.modify(GreatGreenExpansionModItems.NUGS, b -> {
				b.set(DataComponents.COMPOSTABLE, new Compostable(compostNugs));
				// Nugs use the vanilla dry-plant burn time, so no mod key exists for their cooking
				// time.
				b.set(DataComponents.COOKING_FUEL, new CookingFuel(
						ContextIntProviders.COOKING_TIME_DRY_PLANTS,
						ContextFloatProviders.COOKING_DEFAULT_SPEED_MULTIPLIER));
			});
		});
	}

	private static ResourceKey<ContextIntProvider> key(String path) {
		return ResourceKey.create(Registries.CONTEXT_INT_PROVIDER,
				Identifier.fromNamespaceAndPath("great_green_expansion", path));
	}
}
