// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_INVISIBLE = 4, UPDATE_IMMEDIATE = 8,
			UPDATE_KNOWN_SHAPE = 16, UPDATE_SUPPRESS_DROPS = 32, UPDATE_MOVE_BY_PISTON = 64,
			UPDATE_SKIP_BLOCK_ENTITY_SIDEEFFECTS = 256,
			UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS, UPDATE_ALL_IMMEDIATE = UPDATE_ALL | UPDATE_IMMEDIATE;

	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		stateDefinition = builder.create(BlockState::new);
		registerDefaultState(stateDefinition.any());
	}

	public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
		return Shapes.box(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
	}

	public static VoxelShape column(double width, double minY, double maxY) {
		return box(8 - width / 2, minY, 8 - width / 2, 8 + width / 2, maxY, 8 + width / 2);
	}

	public static int getId(@Nullable BlockState state) {
		// Packs the block's registry id times 4096 plus the state's index in its definition, where
		// Minecraft numbers all block states in one sequence; block id 2 with state index 3 gives
		// 8195.
		return state == null ? 0 : BuiltInRegistries.BLOCK.getId(state.getBlock()) * 4096 + state.getBlock().stateDefinition.getPossibleStates().indexOf(state);
	}

	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		// Makes no block-drops game rule check, unlike Minecraft, and spreads the item over 0.25
		// to 0.75 of the block on each axis without lowering Y by half the item's height.
		if (level.isClientSide() || stack.isEmpty()) return;
		RandomSource r = level.getRandom();
		ItemEntity item = new ItemEntity(level, pos.getX() + 0.25 + r.nextDouble() * 0.5, pos.getY() + 0.25 + r.nextDouble() * 0.5, pos.getZ() + 0.25 + r.nextDouble() * 0.5, stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
	}

	public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
		LootParams.Builder params = new LootParams.Builder(level);
		params.origin = Vec3.atCenterOf(pos);
		params.tool = tool;
		params.thisEntity = entity;
		params.blockEntity = be;
		return state.getDrops(params);
	}

	public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
		// Unlike Minecraft, calls no spawnAfterBreak after the drops.
		if (level instanceof ServerLevel server) for (ItemStack stack : getDrops(state, server, pos, be, entity, tool)) popResource(level, pos, stack);
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

	protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }

	public final BlockState defaultBlockState() { return defaultBlockState; }

	public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

	// Shapes computed once per state.
	protected Function<BlockState, VoxelShape> getShapeForEachState(Function<BlockState, VoxelShape> shape) {
		Map<BlockState, VoxelShape> map = new HashMap<>();
		for (BlockState s : stateDefinition.getPossibleStates()) map.put(s, shape.apply(s));
		return map::get;
	}

	public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}

	/**
	 * Leaves out Minecraft's angering of nearby piglins when a guarded block is broken.
	 */
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		level.levelEvent(player, 2001, pos, getId(state));
		level.gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(player, state));
		return state;
	}

	public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {}

	public boolean dropFromExplosion(Explosion explosion) { return true; }

	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}

	@Override public Item asItem() { return Item.byBlock(this); }

	/**
	 * Keeps any slash in the path and falls back to a fixed name when no id is set, where
	 * Minecraft turns slashes into dots and fails without an id.
	 */
	public String getDescriptionId() { return properties.id() == null ? "block.unregistered" : "block." + properties.id().identifier().getNamespace() + "." + properties.id().identifier().getPath(); }

	public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

	@Override public String toString() { return "Block{" + (properties.id() == null ? "?" : properties.id().identifier()) + "}"; }
}
