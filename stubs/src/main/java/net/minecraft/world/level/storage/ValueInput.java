// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

// Reads from a CompoundTag; a missing or unreadable key gives the fallback.
public class ValueInput {
	private final CompoundTag tag;

	public ValueInput(CompoundTag tag) { this.tag = tag; }

	public CompoundTag tag() { return tag; }

	public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
	public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
	public long getLongOr(String key, long fallback) { return tag.getLongOr(key, fallback); }
	public float getFloatOr(String key, float fallback) { return tag.getFloatOr(key, fallback); }
	public double getDoubleOr(String key, double fallback) { return tag.getDoubleOr(key, fallback); }
	public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
	public Optional<String> getString(String key) { return tag.getString(key); }

	public <T> Optional<T> read(String key, Codec<T> codec) {
		Tag t = tag.get(key);
		// A tag the codec cannot parse gives an empty Optional here, with no report, unlike
		// Minecraft, whose tag-backed input reports the failure to its problem reporter.
		return t == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, t).result();
	}

}
