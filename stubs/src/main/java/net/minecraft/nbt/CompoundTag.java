// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
	public static final Codec<CompoundTag> CODEC = Codec.of(v -> NbtOps.INSTANCE.fromJava(v) instanceof CompoundTag c ? DataResult.success(c) : DataResult.error(() -> "Not a compound: " + v), c -> DataResult.success(NbtOps.INSTANCE.toJava(c)));
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag put(String key, Tag value) { return tags.put(key, value); }
	public void putByte(String key, byte v) { put(key, ByteTag.valueOf(v)); }
	public void putInt(String key, int v) { put(key, IntTag.valueOf(v)); }
	public void putLong(String key, long v) { put(key, LongTag.valueOf(v)); }
	public void putFloat(String key, float v) { put(key, FloatTag.valueOf(v)); }
	public void putDouble(String key, double v) { put(key, DoubleTag.valueOf(v)); }
	public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
	public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }

	public Tag get(String key) { return tags.get(key); }
	public boolean contains(String key) { return tags.containsKey(key); }
	public Tag remove(String key) { return tags.remove(key); }
	public Set<String> keySet() { return tags.keySet(); }
	public int size() { return tags.size(); }
	public boolean isEmpty() { return tags.isEmpty(); }

	private Optional<Number> number(String key) { return tags.get(key) instanceof NumericTag n ? Optional.of(n.box()) : Optional.empty(); }

	public Optional<Integer> getInt(String key) { return number(key).map(Number::intValue); }
	public Optional<Long> getLong(String key) { return number(key).map(Number::longValue); }
	public Optional<Float> getFloat(String key) { return number(key).map(Number::floatValue); }
	public Optional<Double> getDouble(String key) { return number(key).map(Number::doubleValue); }
	public Optional<Boolean> getBoolean(String key) { return number(key).map(n -> n.intValue() != 0); }
	public Optional<String> getString(String key) { return tags.get(key) instanceof StringTag s ? Optional.of(s.value()) : Optional.empty(); }
	public Optional<CompoundTag> getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty(); }

	public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }
	public long getLongOr(String key, long fallback) { return getLong(key).orElse(fallback); }
	public float getFloatOr(String key, float fallback) { return getFloat(key).orElse(fallback); }
	public double getDoubleOr(String key, double fallback) { return getDouble(key).orElse(fallback); }
	public boolean getBooleanOr(String key, boolean fallback) { return getBoolean(key).orElse(fallback); }
	public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }
	public CompoundTag getCompoundOrEmpty(String key) { return getCompound(key).orElseGet(CompoundTag::new); }

	public CompoundTag merge(CompoundTag other) {
		other.tags.forEach((k, v) -> {
			if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.merge(c);
			else tags.put(k, v.copy());
		});
		return this;
	}

	@Override public CompoundTag copy() {
		CompoundTag c = new CompoundTag();
		tags.forEach((k, v) -> c.tags.put(k, v.copy()));
		return c;
	}

	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	/**
	 * Prints the backing map, not the SNBT text that Minecraft's CompoundTag gives.
	 */
	@Override public String toString() { return tags.toString(); }
}
