// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

// Only still (source) fluids exist here.
public final class FluidState {
	private final Fluid type;

	FluidState(Fluid type) { this.type = type; }

	public Fluid getType() { return type; }
	public boolean isEmpty() { return type == Fluids.EMPTY; }
	public boolean isSource() { return !isEmpty(); }
	public boolean is(Fluid fluid) { return type == fluid; }
	public boolean is(TagKey<Fluid> tag) { return BuiltInRegistries.FLUID.wrapAsHolder(type).is(tag); }
	/**
	 * Every non-empty state has the source height 8/9, where Minecraft derives it from the fluid
	 * amount.
	 */
	public float getHeight() { return isEmpty() ? 0 : 8 / 9F; }
	public BlockState createLegacyBlock() { return type.block.get().defaultBlockState(); }
}
