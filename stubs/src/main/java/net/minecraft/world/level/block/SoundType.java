// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType STONE = of("stone");
	public static final SoundType WOOD = of("wood");
	public static final SoundType GRAVEL = of("gravel");
	public static final SoundType GRASS = of("grass");
	public static final SoundType CROP = of("crop");
	public static final SoundType METAL = new SoundType(1.0F, 1.5F, "metal");
	public static final SoundType GLASS = of("glass");
	public static final SoundType DECORATED_POT = of("decorated_pot");
	public static final SoundType LANTERN = of("lantern");

	private final float volume, pitch;
	/**
	 * Has no hit or fall sounds, unlike Minecraft's sound types; each type here has only break,
	 * step and place.
	 */
	private final SoundEvent breakSound, stepSound, placeSound;

	private static SoundType of(String name) { return new SoundType(1.0F, 1.0F, name); }

	private SoundType(float volume, float pitch, String name) {
		this.volume = volume;
		this.pitch = pitch;
		breakSound = event(name, "break");
		stepSound = event(name, "step");
		placeSound = event(name, "place");
	}

	private static SoundEvent event(String name, String kind) { return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + name + "." + kind)); }

	public float getVolume() { return volume; }
	public float getPitch() { return pitch; }
	public SoundEvent getBreakSound() { return breakSound; }
	public SoundEvent getStepSound() { return stepSound; }
	public SoundEvent getPlaceSound() { return placeSound; }
}
