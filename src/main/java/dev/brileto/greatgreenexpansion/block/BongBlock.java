/*
 * Defines a two-size glass block whose state records its facing, whether it holds water, whether
 * it is packed, and whether it is lit; the big flag selects the shapes, mouthpiece point, reach
 * rule, ticking rule and clone item. Shapes and the mouthpiece are modelled facing south and
 * mapped to the placed facing. A water bucket fills the bong and nugs or moonrocks pack it, all on
 * the server through BongBlockEntity. An empty-handed sneak takes one item out, and a plain
 * empty-handed use calls ping, whose non-null refusal is shown to the player. placeSmall is a
 * separate placement path that seeds the new block's bowl from the held stack.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.BongBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A glass bong, big or small, that can be filled with water, packed with bud and lit;
 * its contents live in {@link BongBlockEntity}.
 */
public class BongBlock extends Block implements EntityBlock {
    /**
     * Set on placement to the opposite of the player's horizontal direction, so the front faces
     * the placer; south is the default.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** Whether the bong holds water. */
    public static final BooleanProperty WATER = BooleanProperty.create("water");

    /** Whether the bowl is packed; taken from the item's data on placement. */
    public static final BooleanProperty BUD = BooleanProperty.create("bud");

    /** Whether the bowl is burning. */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /** Mouthpiece of the big bong in model pixels, for the south-facing model. */
    public static final Vec3 BIG_MOUTH = new Vec3(8, 17.27, 13.34);
    /** Mouthpiece of the small bong in model pixels, for the south-facing model. */
    public static final Vec3 SMALL_MOUTH = new Vec3(8, 12.25, 8);

    /* Shapes are modelled facing south and rotated for the other facings. */
    private static final VoxelShape BIG_BODY = Shapes.or(
            Block.box(3.75, 0, 3.75, 12.25, 8.5, 12.25),
            Block.box(5.5, 8.5, 5.75, 10.5, 10, 10.75),
            Block.box(6.9, 10, 7.4, 9.1, 12.5, 10.2),
            Block.box(6.9, 12, 9.6, 9.1, 15.5, 12.4),
            Block.box(6.7, 15, 11.4, 9.3, 18, 14.6),
            Block.box(7, 8.5, 3, 9, 11.6, 5.6));
    /**
     * The small body is a base box, a central tube up to the 12.25-pixel mouthpiece height, and an
     * offset side piece.
     */
    private static final VoxelShape SMALL_BODY = Shapes.or(
            Block.box(4, 0, 4, 12, 7, 12),
            Block.box(6.5, 7, 6.5, 9.5, 12.25, 9.5),
            Block.box(7, 4, 10.5, 9, 10, 15.5));
    /**
     * Both size maps are built once at class load, so getShape does only a map lookup per call.
     */
    private static final Map<Direction, VoxelShape> BIG_SHAPE = rotations(BIG_BODY);
    private static final Map<Direction, VoxelShape> SMALL_SHAPE = rotations(SMALL_BODY);
    /** A tall full-block box that keeps mobs (and contexts without an entity) out of the bong. */
    private static final VoxelShape MOB_COLLISION = Block.box(0, 0, 0, 16, 24, 16);

    /**
     * Fixed per block instance, because the big and small bongs are separate blocks sharing this
     * class.
     */
    private final boolean big;

    public BongBlock(BlockBehaviour.Properties properties, boolean big) {
        // Strength 0.6 with glass sounds; a piston push destroys the block rather than moving it,
        // and noOcclusion stops neighbouring faces from being culled behind this non-full shape.
        super(properties.strength(0.6f).sound(SoundType.GLASS).pushReaction(PushReaction.DESTROY).noOcclusion());
        this.big = big;
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.SOUTH)
                .setValue(WATER, false)
                .setValue(BUD, false)
                .setValue(LIT, false));
    }

    public boolean isBig() {
        return big;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, WATER, BUD, LIT);
    }

    /**
     * Builds a map with one entry per horizontal facing; each facing d takes the library's entry
     * for d's opposite, so SOUTH receives the entry keyed NORTH, and that swap lines the map up
     * with a body modelled facing south.
     */
    private static Map<Direction, VoxelShape> rotations(VoxelShape southFacing) {
        Map<Direction, VoxelShape> byNorth = Shapes.rotateHorizontal(southFacing);
        Map<Direction, VoxelShape> out = new EnumMap<>(Direction.class);
        // Only the four horizontal directions get entries, so getShape relies on FACING never
        // holding UP or DOWN.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            out.put(d, byNorth.get(d.getOpposite()));
        }
        return out;
    }

    /** Rotates a south-facing point in model pixels to the given facing. */
    public static Vec3 toWorld(Vec3 local, Direction facing) {
        // Rotates a point about the block centre (8, 8) in pixels; BIG_MOUTH (8, 17.27, 13.34)
        // becomes (8, 17.27, 2.66) for NORTH, (2.66, 17.27, 8) for WEST and (13.34, 17.27, 8) for
        // EAST, while SMALL_MOUTH sits at the centre and is unchanged by any facing.
        double x = local.x, z = local.z;
        return switch (facing) {
            case WEST -> new Vec3(16 - z, local.y, x);
            case NORTH -> new Vec3(16 - x, local.y, 16 - z);
            case EAST -> new Vec3(z, local.y, 16 - x);
            default -> local;
        };
    }

    /** World position of the mouthpiece for the placed block. */
    public Vec3 mouth(BlockPos pos, BlockState state) {
        // Dividing by 16 turns pixels into blocks; a big bong facing south at the origin gets the
        // mouthpiece at (0.5, 1.079375, 0.83375).
        Vec3 offset = toWorld(big ? BIG_MOUTH : SMALL_MOUTH, state.getValue(FACING)).scale(1 / 16.0);
        return offset.add(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * Whether feet at the given position are close enough to use the bong: near the small one, or for the
     * big one either standing on top of it or in front of it within horizontal reach of the mouthpiece.
     */
    public boolean inReach(BlockPos pos, BlockState state, Vec3 feet) {
        // Measures horizontal distance from the block centre and height from the block's bottom
        // face.
        double cx = pos.getX() + 0.5, cz = pos.getZ() + 0.5;
        double dy = feet.y - pos.getY();
        if (!big) {
            double dx = feet.x - cx;
            double dz = feet.z - cz;
            // The small bong accepts a square 1.65 blocks either side of the centre, with feet
            // from 0.75 below to 1.25 above the block's base.
            return Math.abs(dx) <= 1.65 && Math.abs(dz) <= 1.65
                    && dy > -0.75 && dy < 1.25;
        }
        // Counts as standing on top when the feet are within 0.6 of the centre and 0.45 to 1.5
        // above the base.
        boolean onTop = Math.abs(feet.x - cx) <= 0.6 && Math.abs(feet.z - cz) <= 0.6
                && dy >= 0.45 && dy < 1.5;
        if (onTop) {
            return true;
        }
        Vec3 mouth = mouth(pos, state);
        Direction facing = state.getValue(FACING);
        // Projects the offset from the centre onto the facing's unit step, giving the distance in
        // front of the block; behind or beside gives zero or less, and anything under 0.3 is
        // refused.
        double ahead = (feet.x - cx) * facing.getStepX() + (feet.z - cz) * facing.getStepZ();
        double hx = feet.x - mouth.x, hz = feet.z - mouth.z;
        // The squared comparison avoids a square root; for a big bong facing south at the origin,
        // feet at (0.5, 0, 1.8) give ahead 1.3 and a squared distance to the mouth of about 0.934,
        // under 1.8225, so the check passes.
        return ahead >= 0.3 && hx * hx + hz * hz <= 1.35 * 1.35 && dy > -0.75 && dy < 1.25;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        ItemStack stack = context.getItemInHand();
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(WATER, stack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) != 0)
                .setValue(BUD, stack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0) > 0);
    }

    /** Places a small bong, keeping a single copy of the held stack as its bowl. */
    public static InteractionResult placeSmall(BlockPlaceContext context) {
        // The checks run in this order: the spot must be placeable, a state must exist, and
        // nothing may obstruct it; the client stops after these checks with SUCCESS, and only the
        // server changes the world.
        if (!context.canPlace()) {
            return InteractionResult.FAIL;
        }
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        BlockState state = GreatGreenExpansionModBlocks.SMALL_BONG.getStateForPlacement(context);
        if (state == null || !level.isUnobstructed(state, pos, CollisionContext.placementContext(player))) {
            return InteractionResult.FAIL;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        // If setting the block fails, the method returns before anything is taken from the
        // player's stack.
        if (!level.setBlock(pos, state, Block.UPDATE_ALL_IMMEDIATE)) {
            return InteractionResult.FAIL;
        }
        if (level.getBlockEntity(pos) instanceof BongBlockEntity bong) {
            // The copy is taken before consume below, because consuming the last item would leave
            // the stack empty and copy nothing.
            bong.setBowl(stack.copyWithCount(1));
        }
        SoundType sound = state.getSoundType();
        // Volume is the mean of the sound's volume and 1.0 (a volume of 1.0 stays 1.0), and pitch
        // is lowered to 80 percent.
        level.playSound(null, pos, sound.getPlaceSound(), SoundSource.BLOCKS,
                (sound.getVolume() + 1.0f) / 2.0f, sound.getPitch() * 0.8f);
        level.gameEvent(GameEvent.BLOCK_PLACE, pos, GameEvent.Context.of(player, state));
        stack.consume(1, player);
        return InteractionResult.SUCCESS_SERVER;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror is expressed as the rotation it causes on the current facing, then applied
        // through rotate above.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BongBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client never ticks, and the cast below is only valid because other entity types are
        // rejected here.
        if (level.isClientSide() || type != GreatGreenExpansionModBlockEntities.BONG) {
            return null;
        }
        // Tick on the server while lit, or for a big bong that holds both water and bud.
        boolean rollable = state.getValue(WATER) && state.getValue(BUD);
        // A small bong ticks only while lit; a big bong that is unlit with water but no bud gets
        // no ticker.
        if (!state.getValue(LIT) && (!big || !rollable)) {
            return null;
        }
        return (lvl, pos, st, be) -> BongBlockEntity.serverTick(lvl, pos, st, (BongBlockEntity) be);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The context is ignored, so every viewer gets the same outline for the size and facing.
        return (big ? BIG_SHAPE : SMALL_SHAPE).get(state.getValue(FACING));
    }

    /** Non-mob entities collide with the outline shape; mobs and entity-less contexts get the full box. */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // A context that is not entity-based, or one without an entity, leaves this null and falls
        // through to the full box.
        Entity entity = context instanceof EntityCollisionContext entityContext ? entityContext.getEntity() : null;
        if (entity != null && !(entity instanceof Mob)) {
            return getShape(state, world, pos, context);
        }
        // The box reaches 24 pixels, which is 1.5 blocks, so mobs get a fence-height barrier
        // instead of the thin glass outline.
        return MOB_COLLISION;
    }

    @Override
    protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter world, BlockPos pos) {
        // Support and visual shapes reuse the outline, with an empty context here since none is
        // passed in.
        return getShape(state, world, pos, CollisionContext.empty());
    }

    @Override
    protected VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return getShape(state, world, pos, context);
    }

    @Override
    public boolean propagatesSkylightDown(BlockState state) {
        // Skylight passes straight down through the block.
        return true;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType pathComputationType) {
        // Returning false for every computation type keeps pathfinding from routing through the
        // block.
        return false;
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // When data is requested, the block entity's own item keeps the contents; otherwise the
        // result is a plain item of the matching size.
        if (includeData && level.getBlockEntity(pos) instanceof BongBlockEntity bong) {
            return bong.asItem(state);
        }
        return new ItemStack(big ? GreatGreenExpansionModItems.BIG_BONG : GreatGreenExpansionModItems.BONG);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // A player that prevents drops (creative) breaks the bong without it dropping its item.
        if (!level.isClientSide() && player.preventsBlockDrops()
                && level.getBlockEntity(pos) instanceof BongBlockEntity bong) {
            bong.setSkipDrop(true);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    /**
     * Only nugs and moonrocks count as bowl material.
     */
    private static boolean isBowl(ItemStack stack) {
        return stack.is(GreatGreenExpansionModItems.NUGS)
                || stack.is(GreatGreenExpansionModItems.MOONROCKS);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Any other held item returns TRY_WITH_EMPTY_HAND, which hands the click to useWithoutItem
        // below.
        boolean bucket = stack.is(Items.WATER_BUCKET);
        boolean bowl = isBowl(stack);
        if (!bucket && !bowl) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client reports success without touching anything; filling and packing happen only on
        // the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS_SERVER;
        }
        if (!(level.getBlockEntity(pos) instanceof BongBlockEntity bong)) {
            // Without the expected block entity, the click is consumed so that nothing else acts
            // on it.
            return InteractionResult.CONSUME;
        }
        if (bucket) {
            // A bong that already holds water keeps the player's bucket unused.
            if (state.getValue(WATER)) {
                return InteractionResult.CONSUME;
            }
            bong.fillWater();
            // createFilledResult turns the water bucket in hand into an empty bucket.
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.BUCKET)));
            level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
            level.gameEvent(player, GameEvent.FLUID_PLACE, pos);
            return InteractionResult.SUCCESS_SERVER;
        }
        // When pack refuses the item, only a failure sound plays and the stack is left whole; on
        // success, one item is consumed after packing.
        if (!bong.pack(stack)) {
            level.playSound(null, pos, SoundEvents.BUNDLE_INSERT_FAIL, SoundSource.BLOCKS, 1.0f, 1.0f);
            return InteractionResult.CONSUME;
        }
        stack.consume(1, player);
        level.playSound(null, pos, SoundEvents.BUNDLE_INSERT, SoundSource.BLOCKS, 0.8f, 0.9f);
        return InteractionResult.SUCCESS_SERVER;
    }

    /** Takes one item out of the bong and puts it into the player's inventory. */
    static InteractionResult takeOut(Level level, BlockPos pos, Player player, BongBlockEntity bong) {
        // An empty result means nothing is given and no sound plays, yet the call is still
        // consumed.
        ItemStack out = bong.takeOne();
        if (!out.isEmpty()) {
            // Marked server-only, because the item is moved on the server.
            player.getInventory().placeItemBackInInventory(out, Prediction.SERVER_ONLY);
            level.playSound(null, pos, SoundEvents.BUNDLE_REMOVE_ONE, SoundSource.BLOCKS, 0.8f, 0.9f);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // A block item in the main hand gets to try its own placement.
        if (player.getMainHandItem().getItem() instanceof BlockItem) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.CONSUME;
        }
        if (level.getBlockEntity(pos) instanceof BongBlockEntity bong) {
            // Sneaking takes one item out; otherwise ping decides, and a non-null refusal is shown
            // as an overlay message.
            if (player.isShiftKeyDown()) {
                return takeOut(level, pos, player, bong);
            }
            Component refusal = bong.ping(player);
            if (refusal != null) {
                player.sendOverlayMessage(refusal);
            }
            return InteractionResult.CONSUME;
        }
        // Without the block entity the use is still consumed, so no other action runs.
        return InteractionResult.CONSUME;
    }
}
