// Stand-in for Minecraft's com.mojang.serialization.DynamicOps.
package com.mojang.serialization;

public interface DynamicOps<T> {
	Object toJava(T input);

	T fromJava(Object value);
}
