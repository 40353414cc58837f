// Stand-in for Minecraft's net.minecraft.world.entity.ai.Brain.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

public class Brain<E> {
	private final Map<String, Object> memories = new HashMap<>();

	/**
	 * The map is never filled, so this is always true, unlike Minecraft.
	 */
	public boolean isBrainDead() {
		return memories.isEmpty();
	}
}
