/*
 * Mixin accessor interface whose generated getter reads the private entity field of an
 * entity-bound sound instance.
 */
package dev.brileto.greatgreenexpansion.mixin;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the entity a {@link net.minecraft.client.resources.sounds.EntityBoundSoundInstance} is bound to. */
@Mixin(EntityBoundSoundInstance.class)
public interface EntityBoundSoundInstanceAccessor {

    @Accessor("entity")
    Entity great_green_expansion$entity();
}
