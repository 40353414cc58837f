// Stand-in for Minecraft's net.minecraft.nbt.NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts whole tag trees to and from Java maps, lists, numbers and strings, which Minecraft's
 * NbtOps does not; a Boolean comes back as a Byte.
 */
public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	@Override
	public Object toJava(Tag t) {
		if (t instanceof CompoundTag c) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : c.keySet()) m.put(k, toJava(c.get(k)));
			return m;
		}
		if (t instanceof ListTag l) {
			List<Object> out = new ArrayList<>();
			for (Tag x : l) out.add(toJava(x));
			return out;
		}
		if (t instanceof NumericTag n) return n.box();
		if (t instanceof StringTag s) return s.value();
		return null;
	}

	@Override
	public Tag fromJava(Object v) {
		if (v instanceof Map<?, ?> m) {
			CompoundTag c = new CompoundTag();
			m.forEach((k, x) -> { if (x != null) c.put((String) k, fromJava(x)); });
			return c;
		}
		if (v instanceof List<?> l) {
			ListTag out = new ListTag();
			for (Object x : l) out.add(fromJava(x));
			return out;
		}
		if (v instanceof Boolean b) return ByteTag.valueOf((byte) (b ? 1 : 0));
		if (v instanceof Byte b) return ByteTag.valueOf(b);
		if (v instanceof Short s) return ShortTag.valueOf(s);
		if (v instanceof Integer i) return IntTag.valueOf(i);
		if (v instanceof Long l) return LongTag.valueOf(l);
		if (v instanceof Float f) return FloatTag.valueOf(f);
		if (v instanceof Double d) return DoubleTag.valueOf(d);
		return v == null ? new CompoundTag() : StringTag.valueOf(v.toString());
	}
}
