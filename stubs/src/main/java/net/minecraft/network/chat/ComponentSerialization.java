// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
	public static final Codec<Component> CODEC = Codec.of(v -> DataResult.success(read(v)), c -> DataResult.success(write(c)));
	public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

	private ComponentSerialization() {}

	@SuppressWarnings("unchecked")
	private static Component read(Object v) {
		if (v instanceof String s) return Component.literal(s);
		if (!(v instanceof Map<?, ?> m)) throw new IllegalArgumentException("Not a component: " + v);
		MutableComponent c;
		if (m.containsKey("translate")) {
			List<Object> args = new ArrayList<>();
			if (m.get("with") instanceof List<?> with) for (Object a : with) args.add(a instanceof Map ? read(a) : a);
			c = Component.translatableWithFallback((String) m.get("translate"), (String) m.get("fallback"), args.toArray());
		} else c = Component.literal(String.valueOf(m.get("text")));
		for (Map.Entry<?, ?> e : m.entrySet()) {
			// Style is read only through ChatFormatting names, so Minecraft's hex colours, fonts,
			// click and hover events and insertion are not kept.
			ChatFormatting f = ChatFormatting.getByName(e.getKey().equals("color") ? (String) e.getValue() : (String) e.getKey());
			if (f != null && (e.getKey().equals("color") || Boolean.TRUE.equals(e.getValue()))) c.withStyle(f);
		}
		if (m.get("extra") instanceof List<?> extra) for (Object x : extra) c.append(read(x));
		return c;
	}

	private static Object write(Component c) {
		Map<String, Object> m = new LinkedHashMap<>();
		if (c.getContents() instanceof TranslatableContents t) {
			m.put("translate", t.getKey());
			if (t.getFallback() != null) m.put("fallback", t.getFallback());
			if (t.getArgs().length > 0) {
				List<Object> with = new ArrayList<>();
				for (Object a : t.getArgs()) with.add(a instanceof Component ac ? write(ac) : a instanceof Number || a instanceof Boolean ? a : String.valueOf(a));
				m.put("with", with);
			}
		} else m.put("text", c.getContents() instanceof PlainTextContents p ? p.text() : c.getString());
		for (ChatFormatting f : c.getStyle().getFormats()) {
			if (f.isColor()) m.put("color", f.getName());
			else m.put(f.getName(), true);
		}
		if (!c.getSiblings().isEmpty()) m.put("extra", c.getSiblings().stream().map(ComponentSerialization::write).toList());
		return m;
	}
}
