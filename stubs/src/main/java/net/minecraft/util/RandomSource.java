// Stand-in for Minecraft's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource create() { return create(System.nanoTime()); }

	static RandomSource create(long seed) {
		Random r = new Random(seed);
		return new RandomSource() {
			public void setSeed(long s) { r.setSeed(s); }
			public int nextInt() { return r.nextInt(); }
			public int nextInt(int bound) { return r.nextInt(bound); }
			public long nextLong() { return r.nextLong(); }
			public boolean nextBoolean() { return r.nextBoolean(); }
			public float nextFloat() { return r.nextFloat(); }
			public double nextDouble() { return r.nextDouble(); }
			public double nextGaussian() { return r.nextGaussian(); }
			public RandomSource fork() { return create(r.nextLong()); }
		};
	}

	void setSeed(long seed);
	int nextInt();
	int nextInt(int bound);
	long nextLong();
	boolean nextBoolean();
	float nextFloat();
	double nextDouble();
	double nextGaussian();
	RandomSource fork();

	/**
	 * Gives origin when origin >= bound, where Minecraft throws IllegalArgumentException.
	 */
	default int nextInt(int origin, int bound) { return origin >= bound ? origin : origin + nextInt(bound - origin); }
	default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }
	default float triangle(float center, float spread) { return center + spread * (nextFloat() - nextFloat()); }
}
