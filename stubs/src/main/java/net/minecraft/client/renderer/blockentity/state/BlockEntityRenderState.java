// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class BlockEntityRenderState {
    public @Nullable BlockPos blockPos;
    public @Nullable BlockEntityType<?> blockEntityType;
    public @Nullable BlockState blockState;
    public int lightCoords;
    public ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress;

    public static void extractBase(BlockEntity blockEntity, BlockEntityRenderState state, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        state.blockPos = blockEntity.getBlockPos();
        state.blockEntityType = blockEntity.getType();
        state.blockState = blockEntity.getBlockState();
        state.lightCoords = blockEntity.getLevel() == null ? 0xF000F0 : LightCoordsUtil.getLightCoords(blockEntity.getLevel(), blockEntity.getBlockPos());
        state.breakProgress = breakProgress;
    }
}
