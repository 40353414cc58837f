// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion");
	public static final TagKey<DamageType> IS_FIRE = create("is_fire");

	private DamageTypeTags() {}

	private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
