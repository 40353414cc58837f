// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public class Fluid {
	private final FluidState defaultState;
	final Supplier<Block> block;

	public Fluid(Supplier<Block> block) {
		this.block = block;
		// Each fluid here has a single state, unlike Minecraft's fluids, which have many.
		this.defaultState = new FluidState(this);
	}

	public FluidState defaultFluidState() { return defaultState; }

}
