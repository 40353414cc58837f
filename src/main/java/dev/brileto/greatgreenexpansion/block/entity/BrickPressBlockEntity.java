/*
 * Holds the buds loaded into a brick press as a count plus one sample stack that fixes their kind,
 * and turns them into a brick. The brick keeps the sample's infusion, boost and name. On the
 * server, every setChanged reschedules a block tick for a lower half that is pressing or pressed
 * and has none pending. On the client, setBlockState watches stage changes to time the press
 * animation that animTicks reports. Removing the block drops the brick once it is pressed or
 * ready, and the loose buds otherwise.
 */
package dev.brileto.greatgreenexpansion.block.entity;

import dev.brileto.greatgreenexpansion.block.BrickPressBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.item.BrickItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BrickPressBlockEntity extends BlockEntity {

    /**
     * A sentinel meaning that no animation start has been recorded.
     */
    private static final long UNSET = Long.MIN_VALUE;

    /**
     * Bud count; load is a single-count template of those buds and is empty whenever the count is
     * zero.
     */
    private int nugs;
    private ItemStack load = ItemStack.EMPTY;
    private long pressStartedAt;
    private long animStart = UNSET;

    public BrickPressBlockEntity(BlockPos pos, BlockState state) {
        super(GreatGreenExpansionModBlockEntities.BRICK_PRESS, pos, state);
    }

    public int getNugs() {
        return nugs;
    }

    public boolean accepts(ItemStack stack) {
        if (!BrickPressBlock.isBud(stack)) return false;
        // An empty press takes any bud; otherwise the item and components must match the template
        // exactly.
        return nugs == 0 || load.isEmpty() || ItemStack.isSameItemSameComponents(stack, load);
    }

    public void addBuds(ItemStack stack, int count) {
        // The first buds become the template. The count is added without a capacity check.
        if (nugs == 0 || load.isEmpty()) load = stack.copyWithCount(1);
        nugs += count;
        setChanged();
    }

    public ItemStack takeBuds(int count) {
        int out = Math.min(count, nugs);
        // For example, asking for 5 with 3 stored returns 3, leaves 0 and clears the template.
        // When nothing is stored, an empty stack is returned.
        ItemStack stack = loadOrPlain().copyWithCount(Math.max(out, 1));
        nugs -= out;
        if (nugs == 0) load = ItemStack.EMPTY;
        setChanged();
        return out > 0 ? stack : ItemStack.EMPTY;
    }

    public Item budItem() {
        return loadOrPlain().getItem();
    }

    /** The finished brick, carrying over the pressed stack's infusion and boost. */
    public ItemStack takeBrick() {
        // The brick is built from the template before the press is emptied.
        ItemStack brick = brick();
        nugs = 0;
        load = ItemStack.EMPTY;
        setChanged();
        return brick;
    }

    /**
     * Moonrocks make a moonrock brick and any other bud makes a weed brick. The infusion carries
     * over, the boost carries over only when above zero, and a custom name is reworked by
     * brickName.
     */
    private ItemStack brick() {
        ItemStack bud = loadOrPlain();
        boolean moon = bud.is(GreatGreenExpansionModItems.MOONROCKS);
        ItemStack brick = new ItemStack(moon
                ? GreatGreenExpansionModItems.MOONROCK_BRICK
                : GreatGreenExpansionModItems.WEED_BRICK);
        SuspiciousStewEffects infusion = bud.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infusion != null) brick.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
        int boost = boost(bud);
        if (boost > 0) brick.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
        Component name = bud.get(DataComponents.CUSTOM_NAME);
        if (name != null) brick.set(DataComponents.CUSTOM_NAME, BrickItem.brickName(name));
        return brick;
    }

    private ItemStack loadOrPlain() {
        // Without a template, plain NUGS stand in.
        return load.isEmpty() ? new ItemStack(GreatGreenExpansionModItems.NUGS) : load;
    }

    private static int boost(ItemStack stack) {
        return stack.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
    }

    public long getPressStartedAt() {
        return pressStartedAt;
    }

    public void setPressStartedAt(long gameTime) {
        this.pressStartedAt = gameTime;
        setChanged();
    }

    @Override
    public void setChanged() {
        // Every change also gets a chance to restart a stalled press cycle.
        super.setChanged();
        wakeIfStuck();
    }

    /**
     * Schedules a tick for a lower press half that is pressing or pressed
     * but has no pending tick, so the press cycle cannot stall.
     */
    public void wakeIfStuck() {
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        if (!(state.getBlock() instanceof BrickPressBlock)
                || state.getValue(BrickPressBlock.PART) != BrickPressBlock.Part.LOWER)
            return;
        BrickPressBlock.Stage stage = state.getValue(BrickPressBlock.STAGE);
        if (stage != BrickPressBlock.Stage.PRESSING && stage != BrickPressBlock.Stage.PRESSED) return;
        // A pending tick is already on its way.
        if (level.getBlockTicks().hasScheduledTick(worldPosition, state.getBlock())) return;
        // Pulls back a start time that lies ahead of the current game time.
        if (pressStartedAt > level.getGameTime()) pressStartedAt = level.getGameTime();
        level.scheduleTick(worldPosition, state.getBlock(), 1);
    }

    @Override
    public void setBlockState(BlockState state) {
        BlockState old = getBlockState();
        super.setBlockState(state);
        if (level == null || !level.isClientSide()) return;
        BrickPressBlock.Stage now = state.getValue(BrickPressBlock.STAGE);
        if (now == BrickPressBlock.Stage.PRESSING
                && old.getValue(BrickPressBlock.STAGE) != BrickPressBlock.Stage.PRESSING) {
            animStart = level.getGameTime();
        } else if (now == BrickPressBlock.Stage.LOADING || now == BrickPressBlock.Stage.READY) {
            animStart = UNSET;
        }
    }

    /** Client-side ticks into the current press, or -1 when idle. */
    public long animTicks(long gameTime) {
        BrickPressBlock.Stage stage = getBlockState().getValue(BrickPressBlock.STAGE);
        if (stage != BrickPressBlock.Stage.PRESSING && stage != BrickPressBlock.Stage.PRESSED) {
            animStart = UNSET;
            return -1L;
        }
        if (animStart == UNSET) {
            // Joining mid-press: an already pressed block starts the animation partway through.
            animStart = stage == BrickPressBlock.Stage.PRESSED ? gameTime - BrickPressBlock.IMPACT : gameTime;
        }
        return gameTime - animStart;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The count is clamped to the range 0 to CAPACITY, and a template that is not a bud is
        // dropped.
        nugs = Mth.clamp(input.getIntOr("Nugs", 0), 0, BrickPressBlock.CAPACITY);
        load = input.read("Load", ItemStack.CODEC).filter(BrickPressBlock::isBud)
                .map(stack -> stack.copyWithCount(1)).orElse(ItemStack.EMPTY);
        pressStartedAt = input.getLongOr("PressStartedAt", 0L);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Nugs", nugs);
        if (!load.isEmpty()) output.store("Load", ItemStack.CODEC, load);
        output.putLong("PressStartedAt", pressStartedAt);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        if (level == null || level.isClientSide()) return;
        BrickPressBlock.Stage stage = state.getValue(BrickPressBlock.STAGE);
        // A pressed or ready press yields the brick; earlier stages return the buds as one stack
        // of the template.
        if (stage == BrickPressBlock.Stage.PRESSED || stage == BrickPressBlock.Stage.READY) {
            Block.popResource(level, pos, brick());
        } else if (nugs > 0) {
            Block.popResource(level, pos, loadOrPlain().copyWithCount(nugs));
        }
    }
}
