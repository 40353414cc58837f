// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions.
package net.minecraft.core.particles;

/**
 * Scale is stored as given, while Minecraft clamps dust scale into a fixed range.
 */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
	@Override public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
