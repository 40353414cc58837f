// Stand-in for Minecraft's net.minecraft.resources.Identifier.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.UnaryOperator;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class Identifier implements Comparable<Identifier> {
	public static final String DEFAULT_NAMESPACE = "minecraft";
	public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);
	public static final StreamCodec<FriendlyByteBuf, Identifier> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(Identifier::parse, Identifier::toString);

	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		// Bad characters raise IllegalArgumentException in this stub, while Minecraft throws its
		// own runtime exception type; tryParse below depends on catching this exact type.
		if (!valid(namespace, "abcdefghijklmnopqrstuvwxyz0123456789_.-") || !valid(path, "abcdefghijklmnopqrstuvwxyz0123456789_.-/"))
			throw new IllegalArgumentException("Non [a-z0-9_.-/] character in identifier: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}

	private static boolean valid(String s, String allowed) {
		if (s.isEmpty() && allowed.indexOf('/') < 0) return false;
		for (int i = 0; i < s.length(); i++) if (allowed.indexOf(s.charAt(i)) < 0) return false;
		return true;
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

	public static Identifier withDefaultNamespace(String path) { return new Identifier(DEFAULT_NAMESPACE, path); }

	public static Identifier parse(String id) {
		int i = id.indexOf(':');
		return i < 0 ? withDefaultNamespace(id) : new Identifier(i == 0 ? DEFAULT_NAMESPACE : id.substring(0, i), id.substring(i + 1));
	}

	public static Identifier tryParse(String id) {
		try {
			return parse(id);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static DataResult<Identifier> read(String id) {
		Identifier r = tryParse(id);
		return r != null ? DataResult.success(r) : DataResult.error(() -> "Not a valid identifier: " + id);
	}

	public String getNamespace() { return namespace; }

	public String getPath() { return path; }

	public Identifier withPath(String newPath) { return new Identifier(namespace, newPath); }

	public Identifier withPath(UnaryOperator<String> f) { return withPath(f.apply(path)); }

	public String toLanguageKey() { return namespace + "." + path; }

	public String toLanguageKey(String type) { return type + "." + toLanguageKey(); }

	public String toShortString() { return namespace.equals(DEFAULT_NAMESPACE) ? path : toString(); }

	@Override public String toString() { return namespace + ":" + path; }

	@Override public boolean equals(Object o) { return o instanceof Identifier i && i.namespace.equals(namespace) && i.path.equals(path); }

	@Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

	@Override public int compareTo(Identifier o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
