// Stand-in for Minecraft's net.minecraft.world.level.block.entity.FuelValues.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CookingFuel;

// How long a stack burns in a furnace: its cooking_fuel component's burn time provider, looked up in the data.
public class FuelValues {
	private final HolderLookup.Provider registries;

	public FuelValues(HolderLookup.Provider registries) { this.registries = registries; }

	public int burnDuration(ItemStack stack) {
		CookingFuel fuel = stack.get(DataComponents.COOKING_FUEL);
		return fuel == null ? 0 : registries.lookupOrThrow(Registries.CONTEXT_INT_PROVIDER).getOrThrow(fuel.burnTime()).value().getInt();
	}
}
