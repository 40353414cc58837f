// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.axolotl.Axolotl;

public final class EntityRenderers {
    private EntityRenderers() {
    }

    // The game's own renderers for the vanilla types the mod draws on; the mod's come from the Fabric registry.
    private static final Map<EntityType<?>, EntityRendererProvider<?>> VANILLA = new HashMap<>();

    static {
        VANILLA.put(EntityTypes.AXOLOTL, (EntityRendererProvider<Axolotl>) AxolotlRenderer::new);
        VANILLA.put(EntityTypes.PLAYER, (EntityRendererProvider<Avatar>) AvatarRenderer::new);
        VANILLA.put(EntityTypes.MANNEQUIN, (EntityRendererProvider<Avatar>) AvatarRenderer::new);
    }

    /**
     * Fires the Fabric layer callback inline, where Fabric uses its own hook, and does not wrap a
     * failed create in the game's error naming the type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>(VANILLA);
        providers.putAll(EntityRendererRegistry.PROVIDERS);
        providers.forEach((type, provider) -> {
            EntityRenderer<?, ?> renderer = provider.create(context);
            if (renderer instanceof LivingEntityRenderer living) {
                LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers((EntityType) type, living, layer -> living.addLayer(layer), context);
            }
            renderers.put(type, renderer);
        });
        return renderers;
    }
}
