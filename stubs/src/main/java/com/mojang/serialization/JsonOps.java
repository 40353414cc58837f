// Stand-in for Minecraft's com.mojang.serialization.JsonOps.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	@Override
	public Object toJava(JsonElement e) {
		if (e == null || e.isJsonNull()) return null;
		if (e.isJsonObject()) {
			Map<String, Object> m = new LinkedHashMap<>();
			e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), toJava(en.getValue())));
			return m;
		}
		if (e.isJsonArray()) {
			List<Object> l = new ArrayList<>();
			e.getAsJsonArray().forEach(x -> l.add(toJava(x)));
			return l;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean()) return p.getAsBoolean();
		if (p.isNumber()) {
			String s = p.getAsString();
			// Numbers become Integer when they fit, else Long, or Double if written with '.', 'e'
			// or 'E', so 1e3 gives 1000.0; DFU's JsonOps hands back Gson's own Number.
			if (s.contains(".") || s.contains("e") || s.contains("E")) return p.getAsDouble();
			long l = p.getAsLong();
			return l == (int) l ? (Object) (int) l : (Object) l;
		}
		return p.getAsString();
	}

	@Override
	public JsonElement fromJava(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof Map<?, ?> m) {
			JsonObject o = new JsonObject();
			m.forEach((k, x) -> o.add((String) k, fromJava(x)));
			return o;
		}
		if (v instanceof List<?> l) {
			JsonArray a = new JsonArray();
			l.forEach(x -> a.add(fromJava(x)));
			return a;
		}
		if (v instanceof Boolean b) return new JsonPrimitive(b);
		if (v instanceof Number n) return new JsonPrimitive(n);
		return new JsonPrimitive(v.toString());
	}
}
