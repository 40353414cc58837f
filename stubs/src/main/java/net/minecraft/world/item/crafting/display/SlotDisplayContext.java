// Stand-in for Minecraft's net.minecraft.world.item.crafting.display.SlotDisplayContext.
package net.minecraft.world.item.crafting.display;

import java.util.Set;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.level.Level;

public class SlotDisplayContext {
	public static final ContextKey<HolderLookup.Provider> REGISTRIES = ContextKey.vanilla("registries");
	public static final ContextKeySet CONTEXT = new ContextKeySet(Set.of(REGISTRIES));

	/**
	 * Only the registries are put in the map, whereas Minecraft's fromLevel also supplies the
	 * level's fuel values.
	 */
	public static ContextMap fromLevel(Level level) {
		return new ContextMap.Builder().withParameter(REGISTRIES, level.registryAccess()).create(CONTEXT);
	}
}
