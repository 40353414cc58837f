/*
 * Three hookah coal stages (no coal, placed, burning), each serialized under its lowercase name.
 */
package dev.brileto.greatgreenexpansion.block;

import net.minecraft.util.StringRepresentable;

/** Coal state of the hookah. */
public enum HookahCoal implements StringRepresentable {
	NONE("none"), UNLIT("unlit"), LIT("lit");

	private final String name;

	HookahCoal(String name) {
		this.name = name;
	}

	@Override
	public String getSerializedName() {
		return this.name;
	}
}
