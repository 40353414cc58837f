// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueOutput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import org.jetbrains.annotations.Nullable;

// Writes into a CompoundTag.
public class ValueOutput {
	private final CompoundTag tag;

	public ValueOutput(CompoundTag tag) { this.tag = tag; }

	public CompoundTag tag() { return tag; }

	public void putBoolean(String key, boolean v) { tag.putBoolean(key, v); }
	public void putInt(String key, int v) { tag.putInt(key, v); }
	public void putLong(String key, long v) { tag.putLong(key, v); }
	public void putFloat(String key, float v) { tag.putFloat(key, v); }
	public void putDouble(String key, double v) { tag.putDouble(key, v); }
	public void putString(String key, String v) { tag.putString(key, v); }
	public void discard(String key) { tag.remove(key); }

	public <T> void store(String key, Codec<T> codec, T value) {
		// A value the codec cannot encode is dropped here with no report, unlike Minecraft, whose
		// tag-backed output reports the failure to its problem reporter.
		codec.encodeStart(NbtOps.INSTANCE, value).result().ifPresent(t -> tag.put(key, t));
	}

	public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
		if (value != null) store(key, codec, value);
	}
}
