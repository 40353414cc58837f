/*
 * Implements a placeable hookah whose block state records facing, water, whether the bowl holds
 * bud, the coal stage and which of four pipes sit in their slots, while the block entity holds the
 * bowl contents, burn deadline and pipe handling. Item clicks go through useItemOn to fill water,
 * add a bud, set coal or light it. Empty-hand clicks go through useWithoutItem, which either takes
 * coal or a bud out while sneaking or grabs the pipe nearest the hit point. Outline shapes are
 * precomputed per facing and pipe mask so getShape is a table lookup. toLocal and toWorld map
 * between world pixels and the north-facing frame that the PORT, CAP and PIPE_BOX tables use.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.client.HookahClient;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;

import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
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

/** The hookah. Its four clickable intake pipes are part of the outline shape, which rotateHorizontal keeps in the
 *  same frame as the collision shape. */
public class HookahBlock extends Block implements EntityBlock {
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final BooleanProperty WATER = BooleanProperty.create("water");
	public static final BooleanProperty BUD = BooleanProperty.create("bud");
	public static final EnumProperty<HookahCoal> COAL = EnumProperty.create("coal", HookahCoal.class);
	/**
	 * Index i is pipe slot i everywhere: bit i of pipeMask, row i of PIPE_BOX and the slot passed
	 * to grabPipe.
	 */
	public static final BooleanProperty[] PIPES = {
			BooleanProperty.create("pipe_1"), BooleanProperty.create("pipe_2"),
			BooleanProperty.create("pipe_3"), BooleanProperty.create("pipe_4")
	};

	/** Hits one bud adds to the bowl */
	public static final int HITS_PER_BUD = 8;
	/** Bowl capacity in hits */
	public static final int MAX_HITS = 5 * HITS_PER_BUD;
	/** Ticks one lit coal burns. ~8min */
	public static final int COAL_BURN_TICKS = 9600;

	/** Port positions in block-local space (north-facing). */
	public static final Vec3[] PORT = {
			new Vec3(8.005, 11.555, 2.745), new Vec3(13.030, 11.555, 7.975),
			new Vec3(7.975, 11.555, 13.076), new Vec3(2.949, 11.555, 7.945)
	};
	/** Cap positions in block-local space (north-facing). */
	public static final Vec3[] CAP = {
			new Vec3(4.812, 12.100, 3.095), new Vec3(12.672, 12.100, 4.786),
			new Vec3(11.187, 12.100, 12.645), new Vec3(3.347, 12.100, 11.161)
	};

	/** Pipe boxes per slot {minX,minY,minZ,maxX,maxY,maxZ}, north-facing, y 7.74..12.35. */
	private static final double[][] PIPE_BOX = {
			{4.27, 7.74, 2.62, 5.35, 12.35, 3.57}, {12.2, 7.74, 4.25, 13.15, 12.35, 5.32},
			{10.65, 7.74, 12.17, 11.72, 12.35, 13.12}, {2.87, 7.74, 10.62, 3.82, 12.35, 11.7}
	};

	/** Body (north-facing). */
	private static final VoxelShape BODY = Shapes.or(
			Block.box(3.75, 0, 3.5, 12.25, 11, 12.25), // base
			Block.box(7, 11, 7, 9, 18.5, 9), // neck
			Block.box(5.5, 18.5, 5.5, 10.5, 19.75, 10.5), Block.box(6.5, 19.75, 6.5, 9.5, 24, 9.5)); // bowl
	/** Bowl lip only */
	private static final VoxelShape BOWL_TOP = Block.box(6.5, 24, 6.5, 9.5, 25.05, 9.5);

	/**
	 * Built from BODY alone, so collision leaves out the bowl lip and the pipes that the outline
	 * includes.
	 */
	private static final Map<Direction, VoxelShape> COLLISION = Shapes.rotateHorizontal(BODY);
	/** [facing 2D value][pipe mask]: body, bowl lip and the present pipes. */
	private static final VoxelShape[][] OUTLINE = new VoxelShape[4][16];
	/** Full-width, 24px tall collider used for mobs. */
	private static final VoxelShape MOB_COLLISION = Block.box(0, 0, 0, 16, 24, 16);

	/**
	 * Only stored and reported through isDyeable; no behaviour in this class reads it.
	 */
	private final boolean dyeable;

	public HookahBlock(BlockBehaviour.Properties properties, boolean dyeable) {
		// Pushing by a piston destroys the block, and the light level is 5 only while COAL is LIT,
		// otherwise 0.
		super(properties.strength(0.6f).sound(SoundType.GLASS).pushReaction(PushReaction.DESTROY).noOcclusion()
				.lightLevel(state -> state.getValue(COAL) == HookahCoal.LIT ? 5 : 0)); // embers glow once lit
		this.dyeable = dyeable;
		// Starts facing north, dry, with no bud and no coal, and with all four pipes in place, so
		// the default pipeMask is 15 and getTicker hands out no ticker.
		BlockState state = stateDefinition.any().setValue(FACING, Direction.NORTH)
				.setValue(WATER, false).setValue(BUD, false).setValue(COAL, HookahCoal.NONE);
		for (BooleanProperty pipe : PIPES)
			state = state.setValue(pipe, true);
		this.registerDefaultState(state);
	}

	public boolean isDyeable() {
		return this.dyeable;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, WATER, BUD, COAL);
		// PIPES is passed as a varargs array, which adds all four pipe properties.
		builder.add(PIPES);
	}

	static {
		// Unlike COLLISION, this includes BOWL_TOP, so the targetable outline covers the lip.
		Map<Direction, VoxelShape> body = Shapes.rotateHorizontal(Shapes.or(BODY, BOWL_TOP));
		@SuppressWarnings("unchecked")
		Map<Direction, VoxelShape>[] pipes = new Map[4];
		for (int i = 0; i < 4; i++) {
			double[] box = PIPE_BOX[i];
			// The PIPE_BOX values are in pixels, which is the unit Block.box expects.
			pipes[i] = Shapes.rotateHorizontal(Block.box(box[0], box[1], box[2], box[3], box[4], box[5]));
		}
		// Builds 4 facings × 16 masks = 64 shapes once; mask bit i adds pipe slot i, so mask 15
		// holds all four pipes and mask 0 holds the body only.
		for (Direction d : Direction.Plane.HORIZONTAL)
			for (int mask = 0; mask < 16; mask++) {
				VoxelShape shape = body.get(d);
				for (int i = 0; i < 4; i++)
					if ((mask & (1 << i)) != 0)
						shape = Shapes.or(shape, pipes[i].get(d));
				// get2DDataValue yields 0..3 for horizontal directions, which matches the first
				// array dimension of 4.
				OUTLINE[d.get2DDataValue()][mask] = shape.optimize();
			}
	}

	// local <-> world block coords for a horizontal FACING (the same transform rotateHorizontal applies to voxels)
	public static Vec3 toWorld(Vec3 local, Direction facing) { // north-facing local -> world
		// For example, port 0 at local (8.005, 2.745) facing EAST maps to world (16 − 2.745,
		// 8.005) = (13.255, 8.005).
		double x = local.x, z = local.z;
		return switch (facing) {
			case EAST -> new Vec3(16 - z, local.y, x);
			case SOUTH -> new Vec3(16 - x, local.y, 16 - z);
			case WEST -> new Vec3(z, local.y, 16 - x);
			default -> local;
		};
	}

	/**
	 * Exact inverse of toWorld: EAST world (13.255, 8.005) returns to local (8.005, 16 − 13.255) =
	 * (8.005, 2.745).
	 */
	public static Vec3 toLocal(Vec3 world, Direction facing) { // world -> north-facing local
		double x = world.x, z = world.z;
		return switch (facing) {
			case EAST -> new Vec3(z, world.y, 16 - x);
			case SOUTH -> new Vec3(16 - x, world.y, 16 - z);
			case WEST -> new Vec3(16 - z, world.y, x);
			default -> world;
		};
	}

	/** Bitmask of the still-present pipes. */
	public static int pipeMask(BlockState state) {
		// Bits 0..3 follow PIPES order; a state with every pipe present gives 15, and one without
		// slot 2 gives 11.
		int mask = 0;
		for (int i = 0; i < 4; i++)
			if (state.getValue(PIPES[i]))
				mask |= 1 << i;
		return mask;
	}

	/** Slot of the still-present pipe whose box is nearest the hit point (block-local distance < 1.5px), or -1 if
	 *  no pipe is that close. */
	public static int pipeAt(BlockState state, BlockPos pos, Vec3 hitPos) {
		// Subtracting the block corner gives a 0..1 offset, and scaling by 16 turns it into pixels
		// that match PIPE_BOX.
		Vec3 rel = hitPos.subtract(pos.getX(), pos.getY(), pos.getZ()).scale(16.0);
		Vec3 local = toLocal(rel, state.getValue(FACING));
		int best = -1;
		// Only pipes strictly closer than 1.5px can win. Because the test is a strict <, an equal
		// distance keeps the lower slot, and a hit inside a box scores 0.
		double bestDist = 1.5;
		for (int i = 0; i < 4; i++) {
			if (!state.getValue(PIPES[i]))
				continue;
			double[] box = PIPE_BOX[i];
			// Per-axis gap to the box: zero when the point lies inside the range, else the
			// distance to the nearer face. For local.x = 6 against 4.27..5.35 the gap is
			// max(max(−1.73, 0), 0.65) = 0.65.
			double dx = Math.max(Math.max(box[0] - local.x, 0), local.x - box[3]);
			double dy = Math.max(Math.max(box[1] - local.y, 0), local.y - box[4]);
			double dz = Math.max(Math.max(box[2] - local.z, 0), local.z - box[5]);
			double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (dist < bestDist) {
				bestDist = dist;
				best = i;
			}
		}
		return best;
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		ItemStack stack = context.getItemInHand();
		// The front faces the placing player. WATER and BUD come only from the held stack's
		// components: WATER is set for any nonzero BONG_WATER and BUD for HOOKAH_HITS above 0.
		return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite())
				.setValue(WATER, stack.getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) != 0)
				.setValue(BUD, stack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_HITS, 0) > 0);
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rotation) {
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror) {
		// Mirroring is expressed as the rotation that the mirror applies to the current facing.
		return state.rotate(mirror.getRotation(state.getValue(FACING)));
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new HookahBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// No ticker runs on the client or for any other block entity type.
		if (level.isClientSide() || type != GreatGreenExpansionModBlockEntities.HOOKAH)
			return null;
		// tick while the coal is lit or a pipe is out of its slot
		if (state.getValue(COAL) == HookahCoal.LIT || pipeMask(state) != 15)
			return (lvl, pos, st, be) -> HookahBlockEntity.serverTick(lvl, pos, st, (HookahBlockEntity) be);
		return null;
	}

	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// Coal smoke particles appear only while the coal is lit.
		if (state.getValue(COAL) == HookahCoal.LIT)
			HookahClient.coalSmoke(pos, random);
	}

	@Override
	@SuppressWarnings("deprecation")
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
		// The lookup is the same for every collision context, so removed pipes immediately drop
		// out of the clickable outline.
		return OUTLINE[state.getValue(FACING).get2DDataValue()][pipeMask(state)];
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
		// mobs get a full-width, tall collider; everything else collides with the body
		if (ctx instanceof EntityCollisionContext entityContext && entityContext.getEntity() instanceof Mob)
			return MOB_COLLISION;
		// Players and non-mob entities collide only with the rotated body, not with the pipes or
		// bowl lip.
		return COLLISION.get(state.getValue(FACING));
	}

	@Override
	public boolean propagatesSkylightDown(BlockState state) {
		return true; // non-full shape: lets skylight pass down
	}

	@Override
	protected boolean isPathfindable(BlockState state, PathComputationType pathComputationType) {
		// Returning false for every computation type makes path-finders treat the block as an
		// obstacle.
		return false;
	}

	/** With data included, the picked item carries the block entity's contents. */
	@Override
	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
		// The hookah's contents go into the stack only when data is requested and a
		// HookahBlockEntity exists; otherwise the stack is a plain hookah item.
		return includeData && level.getBlockEntity(pos) instanceof HookahBlockEntity hookah ? hookah.asItem(state)
				: new ItemStack(this);
	}

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		// a player that prevents block drops (creative) breaks it without the block entity dropping anything
		if (!level.isClientSide() && player.preventsBlockDrops()
				&& level.getBlockEntity(pos) instanceof HookahBlockEntity hookah)
			hookah.setSkipDrop(true);
		// super still runs after the flag is set, so the normal break handling proceeds.
		return super.playerWillDestroy(level, pos, state, player);
	}

	/** Bud item -> stored type; empty string for anything that isn't a bud. */
	public static String budKind(ItemStack stack) {
		// The match is by item identity, and each bud item has its own kind string stored in the
		// bowl.
		if (stack.getItem() == GreatGreenExpansionModItems.NUGS)
			return "nugs";
		if (stack.getItem() == GreatGreenExpansionModItems.MOONROCKS)
			return "moonrocks";
		return "";
	}

	private static boolean isLighter(ItemStack stack) {
		return stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE);
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hitResult) {
		boolean bucket = stack.is(Items.WATER_BUCKET);
		String kind = budKind(stack);
		boolean coal = stack.is(ItemTags.COALS);
		boolean lighter = isLighter(stack);
		// Unrelated items return TRY_WITH_EMPTY_HAND, letting the click fall through to
		// useWithoutItem.
		if (!bucket && kind.isEmpty() && !coal && !lighter)
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		// The client only reports success; every state change below happens on the server.
		if (level.isClientSide())
			return InteractionResult.SUCCESS_SERVER;
		// Without a block entity the click is consumed and nothing changes.
		if (!(level.getBlockEntity(pos) instanceof HookahBlockEntity hookah))
			return InteractionResult.CONSUME;

		if (bucket) {
			if (state.getValue(WATER))
				return InteractionResult.CONSUME;
			// UPDATE_ALL notifies neighbours and sends the new state to clients.
			level.setBlock(pos, state.setValue(WATER, true), Block.UPDATE_ALL);
			// The water bucket in hand is exchanged for an empty bucket through
			// createFilledResult.
			player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.BUCKET)));
			level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1, 1);
			level.gameEvent(player, GameEvent.FLUID_PLACE, pos);
			return InteractionResult.SUCCESS_SERVER;
		}

		if (!kind.isEmpty()) {
			var infusion = stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
			int boost = stack.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
			// An empty bowl accepts any bud. Otherwise the kind, infusion and boost must all
			// match, so moonrocks added to a bowl of nugs are refused.
			boolean sameLoad = hookah.getHits() <= 0 || (kind.equals(hookah.getKind())
					&& Objects.equals(infusion, hookah.getInfusion()) && boost == hookah.getBoost());
			// a different load or one that would overfill the bowl is refused
			if (!sameLoad || hookah.getHits() + HITS_PER_BUD > MAX_HITS) {
				// At 32 hits one more bud still fits (32 + 8 = 40); at 40 hits it is refused with
				// the fail sound and no item is used.
				level.playSound(null, pos, SoundEvents.BUNDLE_INSERT_FAIL, SoundSource.BLOCKS, 1, 1);
				return InteractionResult.CONSUME;
			}
			// The bud's custom name is passed each time, so the name of the latest bud becomes the
			// contents name.
			hookah.setBowl(kind, hookah.getHits() + HITS_PER_BUD, infusion, boost, stack.get(DataComponents.CUSTOM_NAME));
			stack.consume(1, player);
			// BUD is written only when it changes, which avoids a redundant block update on later
			// buds.
			if (!state.getValue(BUD))
				level.setBlock(pos, state.setValue(BUD, true), Block.UPDATE_ALL);
			level.playSound(null, pos, SoundEvents.BUNDLE_INSERT, SoundSource.BLOCKS, 0.8f, 0.9f);
			return InteractionResult.SUCCESS_SERVER;
		}

		if (coal) {
			// Only one coal fits; an unlit or lit coal blocks another.
			if (state.getValue(COAL) != HookahCoal.NONE)
				return InteractionResult.CONSUME;
			// The coal type is remembered so that takeOut returns charcoal or coal to match.
			hookah.setCharcoal(stack.is(Items.CHARCOAL));
			stack.consume(1, player);
			// A placed coal starts UNLIT; only a lighter moves it to LIT.
			level.setBlock(pos, state.setValue(COAL, HookahCoal.UNLIT), Block.UPDATE_ALL);
			level.playSound(null, pos, SoundEvents.STONE_PLACE, SoundSource.BLOCKS, 0.8f, 1.2f);
			return InteractionResult.SUCCESS_SERVER;
		}

		// lighter: light only an unlit coal
		if (state.getValue(COAL) != HookahCoal.UNLIT)
			return InteractionResult.CONSUME;
		// The deadline is absolute game time: lit at tick 1000, it burns until tick 10600.
		hookah.setLitUntil(level.getGameTime() + COAL_BURN_TICKS);
		level.setBlock(pos, state.setValue(COAL, HookahCoal.LIT), Block.UPDATE_ALL);
		// Flint and steel loses durability, while a fire charge is used up.
		if (stack.is(Items.FLINT_AND_STEEL)) {
			stack.hurtAndBreak(1, player, hand);
			level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1,
					level.getRandom().nextFloat() * 0.4f + 0.8f);
		} else {
			stack.consume(1, player);
			level.playSound(null, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 1,
					level.getRandom().nextFloat() * 0.4f + 0.8f);
		}
		level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
		return InteractionResult.SUCCESS_SERVER;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hitResult) {
		// only an empty main hand interacts here
		if (!player.getMainHandItem().isEmpty())
			return InteractionResult.PASS;
		if (level.isClientSide())
			return InteractionResult.SUCCESS_SERVER;
		if (!(level.getBlockEntity(pos) instanceof HookahBlockEntity hookah))
			return InteractionResult.CONSUME;

		// Sneaking takes priority over grabbing a pipe.
		if (player.isShiftKeyDown())
			return takeOut(state, level, pos, player, hookah);

		// with a tube pipe in the off hand no pipe is grabbed
		if (player.getOffhandItem().getItem() instanceof HookahTubePipeItem)
			return InteractionResult.CONSUME;
		// otherwise grab the pipe that was clicked
		int slot = pipeAt(state, pos, hitResult.getLocation());
		if (slot < 0)
			return InteractionResult.CONSUME;
		// The slot is always a pipe that is present, because pipeAt skips missing ones.
		hookah.grabPipe(state, slot, player);
		return InteractionResult.SUCCESS_SERVER;
	}

	/** Whether a sneak-use has something to take out: a coal or a bud in the bowl. */
	public static boolean canTakeOut(BlockState state) {
		// Reads only the block state, so it needs no block entity.
		return state.getValue(COAL) != HookahCoal.NONE || state.getValue(BUD);
	}

	/** Sneak take-out, server side: the coal first, otherwise one bud from the bowl. */
	public static InteractionResult takeOut(BlockState state, Level level, BlockPos pos, Player player,
			HookahBlockEntity hookah) {
		HookahCoal coal = state.getValue(COAL);
		if (coal != HookahCoal.NONE) {
			// Any coal is removed first. An unlit coal is returned as an item; a lit one is
			// extinguished and yields nothing.
			level.setBlock(pos, state.setValue(COAL, HookahCoal.NONE), Block.UPDATE_ALL);
			if (coal == HookahCoal.UNLIT) {
				giveOrDrop(player, new ItemStack(hookah.isCharcoal() ? Items.CHARCOAL : Items.COAL));
				level.playSound(null, pos, SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 0.6f, 1.2f);
			} else {
				level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.5f, 1.4f);
			}
			return InteractionResult.SUCCESS_SERVER;
		}
		// A full bud's worth of hits is needed, so a bowl with 5 hits left gives nothing back.
		if (hookah.getHits() < HITS_PER_BUD)
			return InteractionResult.CONSUME;
		// The stack is built before setBowl lowers the hits, so it carries the current kind and
		// infusion.
		ItemStack bud = hookah.budStack(1);
		hookah.setBowl(hookah.getKind(), hookah.getHits() - HITS_PER_BUD, hookah.getInfusion(), hookah.getBoost(),
				hookah.getContentsName());
		// BUD is cleared once the bowl reaches 0 hits, for example after taking out the only bud
		// (8 − 8 = 0).
		if (hookah.getHits() <= 0)
			level.setBlock(pos, state.setValue(BUD, false), Block.UPDATE_ALL);
		giveOrDrop(player, bud);
		level.playSound(null, pos, SoundEvents.BUNDLE_REMOVE_ONE, SoundSource.BLOCKS, 0.8f, 0.9f);
		return InteractionResult.SUCCESS_SERVER;
	}

	private static void giveOrDrop(Player player, ItemStack stack) {
		// Whatever does not fit into the inventory is dropped at the player.
		if (!player.getInventory().add(stack))
			player.drop(stack, false);
	}
}
