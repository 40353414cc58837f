// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Grows a private byte array instead of wrapping a Netty ByteBuf as Minecraft's does, so readBytes
 * returns a plain array.
 */
public class FriendlyByteBuf {
	private byte[] data = new byte[64];
	private int writerIndex, readerIndex;

	public FriendlyByteBuf() {}

	public FriendlyByteBuf(byte[] bytes) {
		data = bytes.clone();
		writerIndex = bytes.length;
	}

	public int readableBytes() { return writerIndex - readerIndex; }

	public FriendlyByteBuf writeByte(int b) {
		if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
		data[writerIndex++] = (byte) b;
		return this;
	}

	public byte readByte() {
		if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("No bytes left to read");
		return data[readerIndex++];
	}

	public FriendlyByteBuf writeBytes(byte[] bytes) {
		for (byte b : bytes) writeByte(b);
		return this;
	}

	public byte[] readBytes(int n) {
		byte[] out = new byte[n];
		for (int i = 0; i < n; i++) out[i] = readByte();
		return out;
	}

	public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
	public boolean readBoolean() { return readByte() != 0; }

	public FriendlyByteBuf writeInt(int v) { return writeByte(v >>> 24).writeByte(v >>> 16).writeByte(v >>> 8).writeByte(v); }
	public int readInt() { return (readByte() & 255) << 24 | (readByte() & 255) << 16 | (readByte() & 255) << 8 | readByte() & 255; }

	public FriendlyByteBuf writeLong(long v) { return writeInt((int) (v >>> 32)).writeInt((int) v); }
	public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }

	public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
	public float readFloat() { return Float.intBitsToFloat(readInt()); }

	public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
	public double readDouble() { return Double.longBitsToDouble(readLong()); }

	public FriendlyByteBuf writeVarLong(long v) {
		while ((v & ~0x7FL) != 0) {
			writeByte((int) (v & 0x7F) | 0x80);
			v >>>= 7;
		}
		return writeByte((int) v);
	}

	public long readVarLong() {
		long v = 0;
		for (int shift = 0; shift < 70; shift += 7) {
			byte b = readByte();
			v |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return v;
		}
		throw new IllegalStateException("VarLong too big");
	}

	public FriendlyByteBuf writeVarInt(int v) { return writeVarLong(v & 0xFFFFFFFFL); }
	/**
	 * Accepts up to ten bytes and keeps the low 32 bits, where Minecraft rejects a VarInt longer
	 * than five bytes.
	 */
	public int readVarInt() { return (int) readVarLong(); }

	public FriendlyByteBuf writeUtf(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(b.length);
		return writeBytes(b);
	}

	/**
	 * No length limit is checked here or in writeUtf, unlike Minecraft, which enforces a maximum
	 * string length.
	 */
	public String readUtf() { return new String(readBytes(readVarInt()), StandardCharsets.UTF_8); }
}
