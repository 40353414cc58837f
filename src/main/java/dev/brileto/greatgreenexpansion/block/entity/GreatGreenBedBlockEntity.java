/*
 * Gives the Great Green Bed its registered block entity type. The constructor only passes that
 * type, position and state to the base class, so nothing is saved or loaded.
 */
package dev.brileto.greatgreenexpansion.block.entity;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for the Great Green Bed. Carries no data.
 */
public class GreatGreenBedBlockEntity extends BlockEntity {
    public GreatGreenBedBlockEntity(BlockPos pos, BlockState state) {
        super(GreatGreenExpansionModBlockEntities.GREAT_GREEN_BED, pos, state);
    }
}
