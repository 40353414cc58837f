/*
 * Runs a grinder block that turns queued leaves into nugs and keef, with a facing, a part (only
 * the BLOCK part holds a block entity and ticks), a GRINDING flag and a bin fill level in its
 * state. Clicks are split by where they land: a hit on the motor opens the keef menu, and any
 * other hit feeds a held leaf or collects finished nugs. The block entity keeps the queue, bin and
 * timing, and the block reads and changes them only through its methods. While GRINDING is set,
 * the scheduled tick keeps asking the block entity how many ticks the current leaf has left,
 * reschedules itself for that many, then finishes the leaf and hands over to continueOrStop.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.IndustrialGrinderBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.menu.GrinderKeefMenu;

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
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class IndustrialGrinderBlock extends Block implements EntityBlock {

    /**
     * Its serialized names are the values of the "part" state property; the tick ignores PLATE
     * states.
     */
    public enum Part implements StringRepresentable {
        BLOCK("block"), PLATE("plate");

        private final String name;

        Part(final String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    /**
     * Placement sets this to the opposite of the placer's horizontal look direction, so the front
     * faces the player.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);
    /** True while the grinder is working; the scheduled tick only runs while it is set. */
    public static final BooleanProperty GRINDING = BooleanProperty.create("grinding");
    /** Collection-bin fill level (empty 0 .. full 4). */
    public static final IntegerProperty BIN = IntegerProperty.create("bin", 0, 4);

    /** Leaf-queue capacity. */
    public static final int QUEUE_CAPACITY = 16;
    /** Nugs-bin capacity. */
    public static final int BIN_CAPACITY = 64;
    /** Ticks to grind one leaf. */
    public static final int GRIND_TICKS = 10;
    /** Keef a finished leaf yields. */
    public static final int KEEF_PER_LEAF = 52;

    /** Uniform shrink of the model about the block centre. */
    public static final float MODEL_SCALE = 0.8F;

    /** The drive motor occupies grinder-local x < 6.5 and y < 13 (in px). */
    private static final double MOTOR_X = 6.5;
    private static final double MOTOR_Y = 13.0;

    /**
     * Built once at class load: eight scaled boxes are unioned for one orientation, and
     * rotateHorizontal gives one copy per horizontal direction, looked up by FACING in getShape.
     */
    private static final Map<Direction, VoxelShape> SHAPES = Shapes.rotateHorizontal(
            Shapes.or(
                    scaledBox(0.75, 0.0, 3.5, 6.25, 10.75, 15.0),
                    scaledBox(3.0, 10.75, 6.0, 4.0, 12.75, 12.5),
                    scaledBox(6.25, 6.0, 7.0, 15.25, 11.0, 12.0),
                    scaledBox(13.5, 5.75, 6.75, 15.0, 11.25, 12.25),
                    scaledBox(11.2, 5.5, 4.3, 13.2, 7.0, 7.6),
                    scaledBox(8.5, 11.0, 7.5, 12.5, 13.75, 11.5),
                    scaledBox(4.75, 13.75, 4.75, 15.75, 15.75, 14.25),
                    scaledBox(7.0, 0.0, 0.25, 15.75, 5.5, 10.25)
            ));

    /** Grinder-local px shrunk by {@link #MODEL_SCALE} about the block centre (8,*,8). */
    private static VoxelShape scaledBox(double x0, double y0, double z0,
                                        double x1, double y1, double z1) {
        // x and z shrink toward 8 while y scales from 0, so the model stays on the floor; e.g. x0
        // = 0.75 gives 8 + 0.8 × (0.75 − 8) = 2.2 px, and y1 = 10.75 gives 8.6 px.
        double k = MODEL_SCALE;
        return Block.box(8 + k * (x0 - 8), k * y0, 8 + k * (z0 - 8),
                8 + k * (x1 - 8), k * y1, 8 + k * (z1 - 8));
    }

    public IndustrialGrinderBlock(final Properties properties) {
        // noOcclusion is needed because the shrunken model never fills the cube, so neighbouring
        // faces must still render; hardness is 1.5 and blast resistance 6.0.
        super(properties
                .sound(SoundType.METAL)
                .strength(1.5F, 6.0F)
                .noOcclusion());
        // Every property added in createBlockStateDefinition gets a start value here: facing
        // north, BLOCK part, idle, empty bin.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PART, Part.BLOCK)
                .setValue(GRINDING, false)
                .setValue(BIN, 0));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        // setValue on any property not added here throws, so new properties must be registered in
        // this list.
        builder.add(FACING, PART, GRINDING, BIN);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(final BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING,
                context.getHorizontalDirection().getOpposite());
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(final BlockPos blockPos, final BlockState blockState) {
        // Only the BLOCK part carries a block entity.
        return blockState.getValue(PART) == Part.BLOCK
                ? new IndustrialGrinderBlockEntity(blockPos, blockState)
                : null;
    }

    @Override
    protected VoxelShape getShape(final BlockState blockState, final BlockGetter blockGetter,
                                  final BlockPos blockPos, final CollisionContext collisionContext) {
        // The same shape serves both parts and every collision context.
        return SHAPES.get(blockState.getValue(FACING));
    }

    @Override
    protected boolean propagatesSkylightDown(final BlockState blockState) {
        return true;
    }

    @Override
    protected int getLightDampening(final BlockState blockState) {
        return 0;
    }

    @Override
    protected boolean isPathfindable(final BlockState blockState, final PathComputationType pathComputationType) {
        return false;
    }

    @Override
    protected BlockState rotate(final BlockState blockState, final Rotation rotation) {
        return blockState.setValue(FACING, rotation.rotate(blockState.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(final BlockState blockState, final Mirror mirror) {
        // The mirror is turned into the rotation that maps the current facing onto its mirror
        // image, then applied through rotate above.
        return blockState.rotate(mirror.getRotation(blockState.getValue(FACING)));
    }

    /** Feeds a held leaf into the grinder when the click lands off the motor. */
    @Override
    protected InteractionResult useItemOn(final ItemStack stack, final BlockState blockState,
                                          final Level level, final BlockPos blockPos,
                                          final Player player, final InteractionHand hand,
                                          final BlockHitResult hitResult) {
        // Anything other than a leaf, or a leaf that hits the motor, falls through to
        // useWithoutItem via TRY_WITH_EMPTY_HAND.
        if (stack.is(GreatGreenExpansionModItems.MARIJANE_LEAF)
                && !onMotor(blockState, blockPos, hitResult.getLocation())) {
            // Once the tray below the plate is full, give back the nugs it's holding to free it.
            if (!level.isClientSide()
                    && grinder(level, blockPos) instanceof IndustrialGrinderBlockEntity grinder) {
                // Short-circuit order matters: takeNugs runs only when binFull is true, and dumped
                // is true only when a non-empty stack actually reached the player.
                boolean dumped = grinder.binFull() && giveNugs(level, blockPos, player, grinder.takeNugs());
                if (grinder.insertLeaf()) {
                    // consume respects players with infinite materials, so creative stacks are not
                    // reduced.
                    stack.consume(1, player);
                    // Pitch varies randomly between 0.8 and 1.1.
                    level.playSound(null, blockPos, SoundEvents.BUNDLE_INSERT, SoundSource.BLOCKS, 0.8F,
                            0.8F + level.getRandom().nextFloat() * 0.3F);
                } else if (!dumped) {
                    player.sendOverlayMessage(Component.translatable(
                            "block.great_green_expansion.industrial_grinder.tray_full"));
                }
            }
            // Returned on both sides once a leaf qualifies, so the client does not go on to the
            // empty-hand use; only the server changes anything.
            return InteractionResult.SUCCESS_SERVER;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /**
     * - Motor → the keef mill menu.
     * - Elsewhere → collect the finished nugs, or show a one-line status readout when there are none.
     */
    @Override
    protected InteractionResult useWithoutItem(final BlockState blockState, final Level level,
                                               final BlockPos blockPos, final Player player,
                                               final BlockHitResult hitResult) {
        boolean motor = onMotor(blockState, blockPos, hitResult.getLocation());
        // A click off the motor with something in the main hand and an empty bin passes, so the
        // held item can do its own use; with nugs waiting, the click goes on to collect them.
        if (!motor && !player.getMainHandItem().isEmpty()
                && blockState.getValue(BIN) == 0) {
            return InteractionResult.PASS;
        }
        // The client only reports success; the menu, collection and messages happen on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // A position without a grinder block entity, such as a PLATE part, is consumed with no
        // effect.
        if (!(grinder(level, blockPos) instanceof IndustrialGrinderBlockEntity grinder)) {
            return InteractionResult.CONSUME;
        }
        if (motor) {
            // The menu is tied to this grinder's block entity instance.
            player.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> new GrinderKeefMenu(id, inv, grinder),
                    Component.translatable("container.great_green_expansion.industrial_grinder")));
            return InteractionResult.CONSUME;
        }
        // Take the finished nugs out of the tray.
        ItemStack taken = grinder.takeNugs();
        // An empty tray shows queued/16 leaves and nugs/64 instead.
        if (!taken.isEmpty()) {
            giveNugs(level, blockPos, player, taken);
        } else {
            player.sendOverlayMessage(Component.translatable(
                    "block.great_green_expansion.industrial_grinder.status",
                    grinder.queued(), QUEUE_CAPACITY, grinder.nugs(), BIN_CAPACITY));
        }
        return InteractionResult.CONSUME;
    }

    /** Moves a taken nugs stack into the given player's inventory. */
    private static boolean giveNugs(final Level level, final BlockPos pos, final Player player, final ItemStack nugs) {
        // Returning false on an empty stack keeps dumped false in useItemOn, so the tray-full
        // message can still show.
        if (nugs.isEmpty()) return false;
        level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 1.0F, 1.0F);
        // placeItemBackInInventory drops whatever does not fit at the player.
        player.getInventory().placeItemBackInInventory(nugs, Prediction.SERVER_ONLY);
        return true;
    }

    /** Whether a world hit landed on the motor, in grinder-local px. */
    private static boolean onMotor(final BlockState blockState, final BlockPos blockPos,
                                   final Vec3 hitLocation) {
        Direction right = blockState.getValue(FACING).getClockWise();
        double dx = hitLocation.x - (blockPos.getX() + 0.5);
        double dz = hitLocation.z - (blockPos.getZ() + 0.5);
        // Undoes scaledBox: the world offset from the centre is projected onto the block's right
        // axis, turned into px and divided by the scale. Facing north (right = east), a hit 0.2
        // block into the block gives dx = −0.3 and localX = 8 + 16 × (−0.3) / 0.8 = 2, which is on
        // the motor. The front–back axis is ignored.
        double localX = 8.0 + 16.0 * (dx * right.getStepX() + dz * right.getStepZ()) / MODEL_SCALE;
        double localY = 16.0 * (hitLocation.y - blockPos.getY()) / MODEL_SCALE;
        return localX < MOTOR_X && localY < MOTOR_Y;
    }

    /**
     * While GRINDING, waits until the current leaf is done, then shows nugs particles at the outlet
     * if it completed and lets the block entity continue with the queue or stop.
     * Without a block entity the GRINDING flag is cleared.
     */
    @Override
    protected void tick(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        // Leftover ticks on a PLATE part or an idle grinder do nothing and schedule nothing.
        if (state.getValue(PART) != Part.BLOCK || !state.getValue(GRINDING)) return;
        if (!(grinder(level, pos) instanceof IndustrialGrinderBlockEntity grinder)) {
            // Without a block entity nothing can ever finish the leaf, so GRINDING is cleared to
            // stop further ticks.
            level.setBlock(pos, state.setValue(GRINDING, false), Block.UPDATE_ALL);
            return;
        }
        int left = grinder.grindTicksLeft(level.getGameTime());
        if (left > 0) {
            // The delay is exactly the remaining time, so the next tick lands when the leaf should
            // be done.
            level.scheduleTick(pos, this, left); // leaf still grinding — reschedule
            return;
        }
        if (grinder.finishLeaf()) {
            Vec3 out = outlet(state, pos);
            // Four nug item particles with 0.03 spread on each axis and 0.03 speed.
            level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, GreatGreenExpansionModItems.NUGS),
                    out.x, out.y, out.z, 4, 0.03, 0.03, 0.03, 0.03);
        }
        // Receives the state read at the start of this tick.
        grinder.continueOrStop(state);
    }

    /** World position of the nugs outlet, from grinder-local px offsets about the block centre. */
    private static Vec3 outlet(final BlockState blockState, final BlockPos blockPos) {
        Direction right = blockState.getValue(FACING).getClockWise();
        Direction front = blockState.getValue(FACING);
        // k = 0.8 / 16 = 0.05 world blocks per local px. Facing north (right = east, front =
        // north), the outlet sits 4.2 × 0.05 = 0.21 east and 2 × 0.05 = 0.1 north of centre, and
        // 5.95 × 0.05 = 0.2975 above the block's floor, since 0.5 is taken off the centre height.
        double k = MODEL_SCALE / 16.0F;   // local grinder px to world blocks, shrunk about centre
        double dx = right.getStepX() * 4.2 + front.getStepX() * 2.0;
        double dz = right.getStepZ() * 4.2 + front.getStepZ() * 2.0;
        return Vec3.atCenterOf(blockPos).add(k * dx, k * 5.95 - 0.5, k * dz);
    }

    /** Plays the grinder's stop sound. */
    public static void playStop(final Level level, final BlockPos blockPos) {
        // Plays at volume 0.7 and pitch 0.8 to all nearby players, as the source player is null.
        level.playSound(null, blockPos, GreatGreenExpansionModSounds.GRINDERHOLDPOP, SoundSource.BLOCKS, 0.7F, 0.8F);
    }

    /**
     * May return null or an unrelated block entity; callers pattern-match on
     * IndustrialGrinderBlockEntity to rule out both.
     */
    private static @Nullable BlockEntity grinder(final Level level, final BlockPos blockPos) {
        return level.getBlockEntity(blockPos);
    }
}
