// Stand-in for Minecraft's net.minecraft.network.codec.StreamDecoder.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
	T decode(I buf);
}
