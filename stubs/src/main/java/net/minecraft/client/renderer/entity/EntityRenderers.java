// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private EntityRenderers() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
        EntityRendererRegistry.PROVIDERS.forEach((type, provider) -> {
            EntityRenderer<?, ?> renderer = provider.create(context);
            if (renderer instanceof LivingEntityRenderer living) {
                LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers((EntityType) type, living, layer -> living.addLayer(layer), context);
            }
            renderers.put(type, renderer);
        });
        return renderers;
    }
}
