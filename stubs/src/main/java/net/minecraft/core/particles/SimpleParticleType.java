// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

	@Override public SimpleParticleType getType() { return this; }
}
