// Stand-in for Fabric's net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
	private EntityRendererRegistry() {
	}

	public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
		// Only kept here; Fabric's registry makes the game use it.
		PROVIDERS.put(type, provider);
	}
}
