// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.MinecartRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class MinecartRenderState extends EntityRenderState {
    public float yRot, xRot;
    public @Nullable BlockState displayBlockState;
}
