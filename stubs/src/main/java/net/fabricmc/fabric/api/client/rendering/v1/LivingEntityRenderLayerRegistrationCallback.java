// Stand-in for Fabric's net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

@FunctionalInterface
public interface LivingEntityRenderLayerRegistrationCallback {
	Event<LivingEntityRenderLayerRegistrationCallback> EVENT = EventFactory.createArrayBacked(LivingEntityRenderLayerRegistrationCallback.class, ls -> (type, renderer, helper, context) -> {
		for (LivingEntityRenderLayerRegistrationCallback l : ls) l.registerRenderers(type, renderer, helper, context);
	});

	@SuppressWarnings("rawtypes")
	void registerRenderers(EntityType<? extends LivingEntity> entityType, LivingEntityRenderer entityRenderer, RegistrationHelper registrationHelper, EntityRendererProvider.Context context);

	@FunctionalInterface
	interface RegistrationHelper {
		void register(RenderLayer<?, ?> layer);
	}
}
