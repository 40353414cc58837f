/*
 * Defines a bed block that is green unless another colour is given. It has wood sounds, very low
 * strength, can be ignited by lava and is destroyed when pushed. Each of its states gets this
 * mod's own bed block entity.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.GreatGreenBedBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class GreatGreenBedBlock extends BedBlock {
    /**
     * The single-argument form fixes the colour to green.
     */
    public GreatGreenBedBlock(BlockBehaviour.Properties properties) {
        this(properties, DyeColor.GREEN);
    }

    public GreatGreenBedBlock(BlockBehaviour.Properties properties, DyeColor color) {
        super(color, properties
                .sound(SoundType.WOOD)
                .strength(0.2F)
                .noOcclusion()
                .ignitedByLava()
                .pushReaction(PushReaction.DESTROY));
    }

    /**
     * Every bed state, head or foot, gets a GreatGreenBedBlockEntity instead of the block entity
     * BedBlock would create.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GreatGreenBedBlockEntity(pos, state);
    }
}
