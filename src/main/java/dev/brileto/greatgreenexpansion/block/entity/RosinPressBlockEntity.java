/*
 * Keeps the rosin press's per-block state: the number of loaded buds and the game time when the
 * current press ends. Both setters call setChanged so the values are saved. Loading restores them,
 * with zero as the default, and keeps the bud count in range. On removal on the server, the entity
 * drops paper and the loaded buds.
 */
package dev.brileto.greatgreenexpansion.block.entity;

import dev.brileto.greatgreenexpansion.block.RosinPressBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Block-entity state for the rosin press: the loaded buds and the game time the current press
 * finishes. The press stage lives on RosinPressBlock's STAGE property.
 */
public class RosinPressBlockEntity extends BlockEntity {
    private int buds;
    /**
     * Absolute game time, compared against the level's clock; 0 after a load with no saved value.
     */
    private long pressEndsAt; // game time

    public RosinPressBlockEntity(BlockPos pos, BlockState state) {
        super(GreatGreenExpansionModBlockEntities.ROSIN_PRESS, pos, state);
    }

    public int getBuds() { return buds; }

    /**
     * The value is stored without a range check, unlike loading; setChanged marks the entity dirty
     * so the count is written on the next save.
     */
    public void setBuds(int buds) {
        this.buds = buds;
        setChanged();
    }

    public long getPressEndsAt() { return pressEndsAt; }

    public void setPressEndsAt(long gameTime) {
        this.pressEndsAt = gameTime;
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing tag gives 0, and saved values outside the range are pulled in: -2 loads as 0,
        // and anything above MAX_BUDS loads as MAX_BUDS.
        buds = Mth.clamp(input.getIntOr("Buds", 0), 0, RosinPressBlock.MAX_BUDS);
        pressEndsAt = input.getLongOr("PressEndsAt", 0L);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Buds", buds);
        output.putLong("PressEndsAt", pressEndsAt);
    }

    /** On break: drops the paper when a stage is set, and the loaded buds. */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        // Drops are spawned only on the server and only when the entity has a level.
        if (level == null || level.isClientSide()) return;
        if (state.getValue(RosinPressBlock.STAGE) != RosinPressBlock.Stage.NONE) {
            Block.popResource(level, pos, new ItemStack(Items.PAPER));
        }
        // All buds drop as one NUGS stack, so 3 loaded buds give a single stack of 3.
        if (buds > 0) {
            Block.popResource(level, pos,
                    new ItemStack(GreatGreenExpansionModItems.NUGS, buds));
        }
    }
}
