// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.EntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.minecraft.world.entity.EntityType;
import org.jspecify.annotations.Nullable;

public class EntityRenderState implements FabricRenderState {
    public @Nullable EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public boolean isInvisible;
    public int outlineColor;
    public int lightCoords = 0xF000F0;
}
