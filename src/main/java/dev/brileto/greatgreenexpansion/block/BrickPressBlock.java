/*
 * Runs a two-block press in which the lower half does all the work. The lower half holds a block
 * entity that counts the loaded bud items. Its block state carries the facing, which half it is,
 * the current stage and a 0 to 5 fill level for display. Clicks on either half are redirected to
 * the lower half, which loads items in batches, starts pressing once CAPACITY is reached and hands
 * out the brick when READY. Scheduled ticks measure game time elapsed since the start stored in
 * the block entity and advance the stage from PRESSING through PRESSED to READY; collecting
 * returns it to LOADING. Each half removes itself when its partner goes missing.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.BrickPressBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class BrickPressBlock extends Block implements EntityBlock {

    /**
     * Which block of the press a state describes: getStateForPlacement creates LOWER and
     * setPlacedBy creates UPPER, while getShape gives any other value a full cube.
     */
    public enum Part implements StringRepresentable {
        LOWER("lower"),
        UPPER("upper"),
        RAM("ram"),
        WHEEL("wheel");

        private final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * Press cycle as read by every interaction and tick from the lower half's state; the upper
     * half is created from the default state and keeps LOADING.
     */
    public enum Stage implements StringRepresentable {
        LOADING("loading"),
        PRESSING("pressing"),
        PRESSED("pressed"),
        READY("ready");

        private final String name;

        Stage(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);
    public static final EnumProperty<Stage> STAGE = EnumProperty.create("stage", Stage.class);
    /**
     * Visual fill level derived from the bud count by fillFor; it is zeroed when the ram strikes
     * and again on collection.
     */
    public static final IntegerProperty FILL = IntegerProperty.create("fill", 0, 5);

    /**
     * Bud count needed before the press can be activated; load caps each batch so the count never
     * exceeds it.
     */
    public static final int CAPACITY = 20;
    /**
     * Most items moved per click, both when loading and when shift-unloading, and the number of
     * items per fill step.
     */
    public static final int LAYER = 4;
    /** ticks from activation until the ram strikes and the stage becomes PRESSED */
    public static final int IMPACT = 12;
    /** ticks from activation until the ram starts retracting */
    public static final int RELEASE = 32;
    /** ticks from activation to the brick being ready to collect */
    public static final int DONE = 52;

    /**
     * Blocks piston pushing so pistons cannot move either half, and starts as an empty,
     * north-facing lower half in LOADING.
     */
    public BrickPressBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.METAL)
                .strength(1.5F, 6.0F)
                .noOcclusion()
                .pushReaction(PushReaction.BLOCK));
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PART, Part.LOWER)
                .setValue(STAGE, Stage.LOADING)
                .setValue(FILL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, PART, STAGE, FILL);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        // Returning null cancels placement: at the top build height there is no room for the upper
        // half, and the block above must be replaceable for setPlacedBy to put the upper half
        // there.
        if (pos.getY() >= level.getMaxY()) return null;
        if (!level.getBlockState(pos.above()).canBeReplaced(context)) return null;
        // Faces opposite the player's horizontal look direction, so the front points at the
        // player.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity by, ItemStack itemStack) {
        // The upper half is only created here, with the same facing as the lower; UPDATE_ALL updates
        // neighbours and clients.
        level.setBlock(pos.above(), defaultBlockState()
                .setValue(FACING, state.getValue(FACING))
                .setValue(PART, Part.UPPER), Block.UPDATE_ALL);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction direction, BlockPos neighbourPos,
                                     BlockState neighbourState, RandomSource random) {
        // Each half turns to air when the neighbour on its partner side is no longer the matching
        // half, so removing one half by any means takes the other with it.
        Part part = state.getValue(PART);
        if (part == Part.LOWER && direction == Direction.UP && !isPart(neighbourState, Part.UPPER)) {
            return Blocks.AIR.defaultBlockState();
        }
        if (part == Part.UPPER && direction == Direction.DOWN && !isPart(neighbourState, Part.LOWER)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, level, ticks, pos, direction, neighbourPos, neighbourState, random);
    }

    private boolean isPart(BlockState state, Part part) {
        return state.is(this) && state.getValue(PART) == part;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Server only: removes the partner half directly. When the upper half is broken, the lower
        // half's drops, including its block entity, are produced here with the player's main-hand
        // item. This happens only if the player doesn't prevent drops and has the correct tool;
        // breaking the lower half leaves its drops to the normal break path.
        if (!level.isClientSide()) {
            Part part = state.getValue(PART);
            BlockPos otherPos = part == Part.LOWER ? pos.above() : pos.below();
            BlockState other = level.getBlockState(otherPos);
            if (isPart(other, part == Part.LOWER ? Part.UPPER : Part.LOWER)) {
                if (part == Part.UPPER && !player.preventsBlockDrops() && player.hasCorrectToolForDrops(other)) {
                    dropResources(other, level, otherPos, level.getBlockEntity(otherPos), player, player.getMainHandItem());
                }
                // A partner holding water is replaced by water rather than air.
                level.setBlock(otherPos,
                        other.getFluidState().is(Fluids.WATER) ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState(),
                        50);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the lower half gets a block entity, holding the loaded items and press start time;
        // press() therefore returns null at the upper position.
        return state.getValue(PART) == Part.LOWER ? new BrickPressBlockEntity(pos, state) : null;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Outlines come from per-facing maps for the two placed halves.
        return switch (state.getValue(PART)) {
            case LOWER -> LOWER_SHAPES.get(state.getValue(FACING));
            case UPPER -> UPPER_SHAPES.get(state.getValue(FACING));
            default -> Shapes.block();
        };
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState state) {
        return true;
    }

    @Override
    protected int getLightDampening(BlockState state) {
        return 0;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Mobs never path through the press.
        return false;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation the mirror implies for the current facing.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        // An empty hand falls through to useWithoutItem.
        if (stack.isEmpty()) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // Either half can be clicked; all logic runs against the lower half's state and block
        // entity, and an upper half without its lower half passes.
        BlockPos lowerPos = lowerPos(state, pos);
        BlockState lower = level.getBlockState(lowerPos);
        if (!isPart(lower, Part.LOWER)) return InteractionResult.PASS;
        switch (lower.getValue(STAGE)) {
            case LOADING -> {
                // Non-bud items fall through to the empty-hand path while fill is below 5; at fill
                // 5 (17 or more items) any held item can activate the press or show the count.
                if (lower.getValue(FILL) < 5 && !isBud(stack)) return InteractionResult.TRY_WITH_EMPTY_HAND;
                if (!level.isClientSide()) {
                    BrickPressBlockEntity press = press(level, lowerPos);
                    // A full press activates even if the player holds more buds; otherwise buds
                    // are loaded, and any other item only shows the count.
                    if (press != null && press.getNugs() >= CAPACITY) {
                        activate(level, lowerPos, lower, press);
                    } else if (press != null && isBud(stack)) {
                        load(level, lowerPos, lower, player, stack, press);
                    } else if (press != null) {
                        player.sendOverlayMessage(Component.translatable(
                                "block.great_green_expansion.brick_press.count", press.getNugs(), CAPACITY));
                    }
                }
                return InteractionResult.SUCCESS_SERVER;
            }
            case READY -> {
                if (!level.isClientSide()) collect(level, lowerPos, lower, player);
                return InteractionResult.SUCCESS_SERVER;
            }
            // During PRESSING and PRESSED, clicks are consumed, and the server only asks the block
            // entity to wakeIfStuck.
            default -> {
                if (!level.isClientSide()) {
                    BrickPressBlockEntity press = press(level, lowerPos);
                    if (press != null) press.wakeIfStuck();
                }
                return InteractionResult.CONSUME;
            }
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        BlockPos lowerPos = lowerPos(state, pos);
        BlockState lower = level.getBlockState(lowerPos);
        if (!isPart(lower, Part.LOWER)) return InteractionResult.PASS;
        switch (lower.getValue(STAGE)) {
            case LOADING -> {
                if (level.isClientSide()) return InteractionResult.SUCCESS_SERVER;
                BrickPressBlockEntity press = press(level, lowerPos);
                if (press == null) return InteractionResult.CONSUME;
                int nugs = press.getNugs();
                // Shift-click with an empty main hand unloads up to LAYER items above the press
                // and recomputes fill: with 10 items, 4 pop out, 6 remain and fill becomes (6+3)/4
                // = 2.
                if (player.isShiftKeyDown() && player.getMainHandItem().isEmpty()) {
                    int out = Math.min(LAYER, nugs);
                    if (out > 0) {
                        popResource(level, lowerPos.above(), press.takeBuds(out));
                        level.setBlock(lowerPos, lower.setValue(FILL, fillFor(press.getNugs())), Block.UPDATE_ALL);
                        level.playSound(null, lowerPos, SoundEvents.ITEM_FRAME_REMOVE_ITEM,
                                SoundSource.BLOCKS, 1.0F, 1.0F);
                    }
                } else if (nugs >= CAPACITY) {
                    // An empty-hand click starts a full press and only reports the count on a
                    // partial one.
                    activate(level, lowerPos, lower, press);
                } else {
                    player.sendOverlayMessage(Component.translatable(
                            "block.great_green_expansion.brick_press.count", nugs, CAPACITY));
                }
                return InteractionResult.SUCCESS_SERVER;
            }
            case READY -> {
                if (!level.isClientSide()) collect(level, lowerPos, lower, player);
                return InteractionResult.SUCCESS_SERVER;
            }
            default -> {
                if (!level.isClientSide()) {
                    BrickPressBlockEntity press = press(level, lowerPos);
                    if (press != null) press.wakeIfStuck();
                }
                return InteractionResult.CONSUME;
            }
        }
    }

    /**
     * Either of two items counts as press input.
     */
    public static boolean isBud(ItemStack stack) {
        return stack.is(GreatGreenExpansionModItems.NUGS)
                || stack.is(GreatGreenExpansionModItems.MOONROCKS);
    }

    private void load(Level level, BlockPos pos, BlockState state, Player player, ItemStack stack, BrickPressBlockEntity press) {
        // The block entity decides whether this stack may join what is already loaded; a rejected
        // stack gets a message and a failure sound, and nothing is consumed.
        if (!press.accepts(stack)) {
            player.sendOverlayMessage(Component.translatable("block.great_green_expansion.brick_press.mismatch"));
            level.playSound(null, pos, SoundEvents.BUNDLE_INSERT_FAIL, SoundSource.BLOCKS, 1.0F, 1.0F);
            return;
        }
        // The batch is capped by LAYER, the remaining room and the stack size: 18 loaded with a
        // stack of 64 gives min(4, 2, 64) = 2, reaching 20 and the full message.
        int in = Math.min(Math.min(LAYER, CAPACITY - press.getNugs()), stack.getCount());
        press.addBuds(stack, in);
        // The stack is shrunk only after addBuds has received it.
        stack.consume(in, player);
        level.setBlock(pos, state.setValue(FILL, fillFor(press.getNugs())), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 1.0F, 0.8F);
        player.sendOverlayMessage(press.getNugs() >= CAPACITY
                ? Component.translatable("block.great_green_expansion.brick_press.full")
                : Component.translatable("block.great_green_expansion.brick_press.count", press.getNugs(), CAPACITY));
    }

    private void activate(Level level, BlockPos pos, BlockState state, BrickPressBlockEntity press) {
        // The start time is the reference for every later tick, and the first tick is scheduled
        // IMPACT ticks ahead.
        press.setPressStartedAt(level.getGameTime());
        level.setBlock(pos, state.setValue(STAGE, Stage.PRESSING), Block.UPDATE_ALL);
        level.playSound(null, pos.above(), SoundEvents.GRINDSTONE_USE, SoundSource.BLOCKS, 0.7F, 0.6F);
        level.playSound(null, pos.above(), SoundEvents.PISTON_EXTEND, SoundSource.BLOCKS, 0.6F, 0.5F);
        level.scheduleTick(pos, this, IMPACT);
    }

    private void collect(Level level, BlockPos pos, BlockState state, Player player) {
        BrickPressBlockEntity press = press(level, pos);
        // Without a block entity, a fresh brick item is handed out instead.
        ItemStack brick = press != null ? press.takeBrick() : new ItemStack(GreatGreenExpansionModItems.WEED_BRICK);
        // Resets to an empty LOADING press before the brick is placed in the player's inventory.
        level.setBlock(pos, state.setValue(STAGE, Stage.LOADING).setValue(FILL, 0), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 1.0F, 1.0F);
        player.getInventory().placeItemBackInInventory(brick, Prediction.SERVER_ONLY);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only the lower half advances, and only while PRESSING or PRESSED; ticks in other stages
        // do nothing.
        if (state.getValue(PART) != Part.LOWER) return;
        Stage stage = state.getValue(STAGE);
        if (stage != Stage.PRESSING && stage != Stage.PRESSED) return;
        BrickPressBlockEntity press = press(level, pos);
        // Elapsed ticks are recomputed from the stored start, so an early or repeated tick just
        // reschedules. In a normal run the impact at t=12 sets PRESSED and schedules 20 more
        // ticks. At t=32 the contract sound plays and another 20 are scheduled, and at t=52 the
        // stage becomes READY. Without a block entity t is taken as DONE, so PRESSING goes to
        // PRESSED with a 1-tick delay and then to READY.
        long t = press == null ? DONE : level.getGameTime() - press.getPressStartedAt();
        if (t < IMPACT) {
            level.scheduleTick(pos, this, (int) (IMPACT - t));
        } else if (stage == Stage.PRESSING) {
            // Fill is zeroed on impact, and the particles use the block entity's bud item, or the
            // default item when there is none.
            level.setBlock(pos, state.setValue(STAGE, Stage.PRESSED).setValue(FILL, 0), Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.ANVIL_PLACE, SoundSource.BLOCKS, 0.45F, 0.6F);
            Vec3 c = chamber(state, pos);
            level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM,
                            press != null ? press.budItem() : GreatGreenExpansionModItems.NUGS),
                    c.x, c.y, c.z, 14, 0.18, 0.04, 0.18, 0.08);
            level.sendParticles(ParticleTypes.WHITE_SMOKE, c.x, c.y, c.z, 4, 0.15, 0.02, 0.15, 0.01);
            // max(1, ...) keeps the delay positive when the impact tick runs after RELEASE.
            level.scheduleTick(pos, this, (int) Math.max(1, RELEASE - t));
        } else if (t < RELEASE) {
            level.scheduleTick(pos, this, (int) (RELEASE - t));
        } else if (t < DONE) {
            level.playSound(null, pos.above(), SoundEvents.PISTON_CONTRACT, SoundSource.BLOCKS, 0.5F, 0.6F);
            level.scheduleTick(pos, this, (int) (DONE - t));
        } else {
            level.setBlock(pos, state.setValue(STAGE, Stage.READY).setValue(FILL, 0), Block.UPDATE_ALL);
            // Clears the stored start once the cycle has finished.
            if (press != null) press.setPressStartedAt(0);
        }
    }

    /**
     * Rounds up so any partial layer shows: 1 to 4 items give 1, 5 to 8 give 2, and 17 or more are
     * clamped to 5.
     */
    public static int fillFor(int nugs) {
        return Math.min(5, (nugs + LAYER - 1) / LAYER);
    }

    private static BlockPos lowerPos(BlockState state, BlockPos pos) {
        return state.getValue(PART) == Part.UPPER ? pos.below() : pos;
    }

    /**
     * Point inside the press 3/16 block toward the facing and 6.5/16 above centre; facing north
     * gives an offset of (0, 0.40625, -0.1875).
     */
    private static Vec3 chamber(BlockState state, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        return Vec3.atCenterOf(pos).add(facing.getStepX() * 3.0 / 16.0, 6.5 / 16.0, facing.getStepZ() * 3.0 / 16.0);
    }

    private static @Nullable BrickPressBlockEntity press(Level level, BlockPos pos) {
        // Null when the position holds no press block entity, as at the upper half.
        return level.getBlockEntity(pos) instanceof BrickPressBlockEntity press ? press : null;
    }

    /**
     * Lower-half boxes in pixel units, combined into one shape and turned into one copy per
     * horizontal facing by rotateHorizontal.
     */
    private static final Map<Direction, VoxelShape> LOWER_SHAPES = Shapes.rotateHorizontal(Shapes.or(
            Block.box(1.5, 0.0, 1.5, 14.5, 2.0, 14.5),
            Block.box(3.0, 2.0, 3.0, 5.0, 10.0, 5.0),
            Block.box(11.0, 2.0, 3.0, 13.0, 10.0, 5.0),
            Block.box(3.0, 2.0, 11.0, 5.0, 10.0, 13.0),
            Block.box(11.0, 2.0, 11.0, 13.0, 10.0, 13.0),
            Block.box(1.0, 10.0, 1.0, 15.0, 11.75, 15.0),
            Block.box(4.0, 11.75, 1.5, 12.0, 15.0, 8.5),
            Block.box(1.5, 11.75, 1.75, 3.5, 14.75, 6.25),
            Block.box(6.0, 11.75, 10.0, 10.0, 16.0, 14.0)));

    /**
     * Upper-half boxes, built the same way as the lower-half shapes.
     */
    private static final Map<Direction, VoxelShape> UPPER_SHAPES = Shapes.rotateHorizontal(Shapes.or(
            Block.box(6.25, 0.0, 10.25, 9.75, 14.25, 13.75),
            Block.box(5.0, 5.0, 2.0, 11.0, 16.0, 8.0),
            Block.box(7.0, 7.5, 8.0, 9.0, 12.5, 10.5),
            Block.box(3.2, 7.0, 1.0, 5.0, 15.0, 9.0)));
}
