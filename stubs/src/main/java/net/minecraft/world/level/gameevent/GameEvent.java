// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public record GameEvent(String name, int notificationRadius) {
	public static final Holder<GameEvent> BLOCK_CHANGE = of("block_change");
	public static final Holder<GameEvent> BLOCK_DESTROY = of("block_destroy");
	public static final Holder<GameEvent> BLOCK_PLACE = of("block_place");
	public static final Holder<GameEvent> FLUID_PICKUP = of("fluid_pickup");
	public static final Holder<GameEvent> FLUID_PLACE = of("fluid_place");
	public static final Holder<GameEvent> PRIME_FUSE = of("prime_fuse");

	/**
	 * Each event is a direct holder that is not registered, unlike Minecraft, where these
	 * constants are references from the game event registry.
	 */
	private static Holder<GameEvent> of(String name) { return Holder.direct(new GameEvent(name, 16)); }

	public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
		public static Context of(@Nullable Entity source) { return new Context(source, null); }

		public static Context of(@Nullable Entity source, @Nullable BlockState state) { return new Context(source, state); }

		public static Context of(@Nullable BlockState state) { return new Context(null, state); }
	}
}
