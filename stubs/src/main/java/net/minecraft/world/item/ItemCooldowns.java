// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
	/**
	 * Keyed by item; Minecraft keys cooldowns by the stack's cooldown group.
	 */
	private final Map<Item, int[]> cooldowns = new HashMap<>();
	private int tickCount;

	public boolean isOnCooldown(ItemStack stack) { return getCooldownPercent(stack, 0.0F) > 0.0F; }

	public float getCooldownPercent(ItemStack stack, float partialTick) {
		int[] c = cooldowns.get(stack.getItem());
		if (c == null) return 0.0F;
		return Math.max(0.0F, (c[1] - (tickCount + partialTick)) / (c[1] - c[0]));
	}

	public void addCooldown(ItemStack stack, int ticks) { cooldowns.put(stack.getItem(), new int[] {tickCount, tickCount + ticks}); }

	public void tick() {
		tickCount++;
		cooldowns.values().removeIf(c -> c[1] <= tickCount);
	}
}
