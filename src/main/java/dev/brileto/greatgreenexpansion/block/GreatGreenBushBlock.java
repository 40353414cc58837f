package dev.brileto.greatgreenexpansion.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The wild Great Green bush. It is a one-block plant with its own model, and otherwise
 * behaves like the wild plant: same properties, offset and tint, and bone meal does nothing.
 */
public class GreatGreenBushBlock extends GreatGreenPlantBlock {
    public GreatGreenBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
