// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags.
package net.minecraft.world.flag;

public final class FeatureFlags {
	/**
	 * Empty here, unlike Minecraft, where this set holds the vanilla flag.
	 */
	public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();

	private FeatureFlags() {}
}
