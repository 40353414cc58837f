package dev.brileto.greatgreenexpansion.item;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Latest burn-tip smoke offset per entity, valid only for a short grace window
 * after it was recorded.
 */
public final class BurnSmokeTracker {
	// 250ms: entries older than this read as stale (null).
	private static final long STALE_NANOS = 250_000_000L;
	// Once the map reaches this many entries, stale ones are pruned before adding.
	private static final int PRUNE_ABOVE = 64;
	/**
	 * Keyed by entity id and not synchronized, so record and offset belong on a single thread.
	 */
	private static final Int2ObjectOpenHashMap<Entry> TIPS = new Int2ObjectOpenHashMap<>();

	private static final class Entry {
		double x;
		double y;
		double z;
		long nanos;
	}

	private BurnSmokeTracker() {}

	public static void record(int entityId, double x, double y, double z) {
		// An existing entry is overwritten in place, so pruning only runs when a new id is added.
		Entry e = TIPS.get(entityId);
		if (e == null) {
			// Pruning removes only stale entries. If every entry is fresh, the map keeps growing
			// past 64.
			if (TIPS.size() >= PRUNE_ABOVE)
				prune();
			e = new Entry();
			TIPS.put(entityId, e);
		}
		e.x = x;
		e.y = y;
		e.z = z;
		e.nanos = System.nanoTime();
	}

	/** The entity's fresh burn-tip offset, or null when nothing was recorded
	 * within the grace window. */
	public static @Nullable Vec3 offset(int entityId) {
		Entry e = TIPS.get(entityId);
		if (e == null)
			return null;
		// Stale entries are also removed on read, not only by prune.
		if (System.nanoTime() - e.nanos > STALE_NANOS) {
			TIPS.remove(entityId);
			return null;
		}
		// A fresh Vec3 is returned, so callers never hold the mutable entry.
		return new Vec3(e.x, e.y, e.z);
	}

	/** Drops stale entries; called once the map reaches {@link #PRUNE_ABOVE} entries. */
	private static void prune() {
		long now = System.nanoTime();
		TIPS.values().removeIf(e -> now - e.nanos > STALE_NANOS);
	}
}
