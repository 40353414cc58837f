package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A crop planted into a {@link GrowingPotBlock}. */
public class GrowingPotPlantBlock extends Block implements BonemealableBlock {

	/** What's planted, with its maturity age. */
	public enum Plant implements StringRepresentable {
		/**
		 * Every maxAge must fit AGE's 0–7 range. GREAT_GREEN's 5 also indexes the six-entry widths
		 * and heights arrays in computeShape.
		 */
		GREAT_GREEN("great_green", 5), WHEAT("wheat", 7), CARROTS("carrots", 7), POTATOES("potatoes", 7),
		BEETROOTS("beetroots", 3);

		private final String name;
		public final int maxAge;

		Plant(String name, int maxAge) {
			this.name = name;
			this.maxAge = maxAge;
		}

		@Override
		public String getSerializedName() {
			return name;
		}

		/** The matching crop block's state at the given age (clamped to this plant's max age). */
		public BlockState cropState(int age) {
			// AGE runs to 7 but beetroots stop at 3. Without this clamp, asking the vanilla crop
			// for an age past its own range would fail.
			int clamped = Math.min(age, maxAge);
			return switch (this) {
				case GREAT_GREEN -> GreatGreenExpansionModBlocks.GREAT_GREEN_CROP.defaultBlockState().setValue(GreatGreenCropBlock.AGE, clamped);
				case WHEAT -> ((CropBlock) Blocks.WHEAT).getStateForAge(clamped);
				case CARROTS -> ((CropBlock) Blocks.CARROTS).getStateForAge(clamped);
				case POTATOES -> ((CropBlock) Blocks.POTATOES).getStateForAge(clamped);
				case BEETROOTS -> ((CropBlock) Blocks.BEETROOTS).getStateForAge(clamped);
			};
		}

		/** The item you plant to get this back. */
		public Item seed() {
			return switch (this) {
				case GREAT_GREEN -> GreatGreenExpansionModItems.GREAT_GREEN_SEED;
				case WHEAT -> Items.WHEAT_SEEDS;
				case CARROTS -> Items.CARROT;
				case POTATOES -> Items.POTATO;
				case BEETROOTS -> Items.BEETROOT_SEEDS;
			};
		}

		/** Which plant this seed/crop item is for, or null. */
		public static Plant fromSeed(ItemStack stack) {
			for (Plant p : values()) {
				if (stack.is(p.seed())) {
					return p;
				}
			}
			// Null means the stack plants nothing, and callers must check for it.
			return null;
		}
	}

	public static final EnumProperty<Plant> PLANT = EnumProperty.create("plant", Plant.class);
	public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
	/** Which spot in the pot it sits at (0 = centre) — picked at random when planted. */
	public static final IntegerProperty OFFSET = IntegerProperty.create("offset", 0, 8);

	/**
	 * Spots in the pot — centre, the 4 rim faces, the 4 corners. Values are the shape's X/Z shift in pixels.
	 */
	private static final double[][] OFFSETS = {{0, 0}, {1.5, 0}, {0, 1.5}, {-1.5, 0}, {0, -1.5}, {1, 1}, {-1, 1}, {-1, -1}, {1, -1}};

	private static final float POT_GROWTH_SPEED = 4F;
	private static final float GROW_LIGHT_BONUS_CHANCE = 0.15F;
	/** The pot's soil surface offset, in pixels. */
	private static final double GROUND = -2.25;

	private final Function<BlockState, VoxelShape> shapes;

	public GrowingPotPlantBlock(BlockBehaviour.Properties properties) {
		super(properties.noCollision().randomTicks().instabreak().sound(SoundType.CROP)
				.pushReaction(PushReaction.DESTROY).noOcclusion());
		registerDefaultState(stateDefinition.any().setValue(PLANT, Plant.GREAT_GREEN).setValue(AGE, 0)
				.setValue(OFFSET, 0));
		// Shapes are built once for every PLANT × AGE × OFFSET combination. computeShape therefore
		// sees raw ages above a plant's maxAge and must clamp them through age().
		this.shapes = getShapeForEachState(GrowingPotPlantBlock::computeShape);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(PLANT, AGE, OFFSET);
	}

	/** The raw age clamped to the plant's max age. */
	public static int age(BlockState state) {
		// For example, beetroots stored with a raw AGE of 7 report age 3.
		return Math.min(state.getValue(AGE), state.getValue(PLANT).maxAge);
	}

	public static boolean isMature(BlockState state) {
		return age(state) >= state.getValue(PLANT).maxAge;
	}

	/** This state's shape's X shift in pixels. */
	public static double offsetX(BlockState state) {
		return OFFSETS[state.getValue(OFFSET)][0];
	}

	public static double offsetZ(BlockState state) {
		return OFFSETS[state.getValue(OFFSET)][1];
	}

	/** A fresh plant of {@code plant} at age 0; a Great Green gets a random spot unless centering is forced. */
	public BlockState planted(Plant plant, RandomSource random) {
		// Only a Great Green is offset. Other crops always sit at spot 0.
		int offset = plant == Plant.GREAT_GREEN && !GreatGreenExpansionServerConfig.forceGrowpotPlantCentering
				? random.nextInt(OFFSETS.length) : 0;
		return defaultBlockState().setValue(PLANT, plant).setValue(AGE, 0).setValue(OFFSET, offset);
	}

	/** The Great Green's column grows up and out with age; other crops are short centred columns. */
	private static VoxelShape computeShape(BlockState state) {
		Plant plant = state.getValue(PLANT);
		int age = age(state);
		if (plant == Plant.GREAT_GREEN) {
			// These arrays are indexed by the clamped age 0–5. Their length must stay maxAge + 1.
			double[] widths = {8, 8, 8, 14, 16, 16};
			double[] heights = {6, 10, 14, 16, 16, 16};
			// From age 3 the column fills the full block height.
			double top = age >= 3 ? 16 : heights[age] + GROUND;
			// At age 1 the column is 8 pixels wide and 10 + GROUND = 7.75 pixels tall. From age 3
			// the heights value is ignored.
			return nudgedColumn(widths[age], top, offsetX(state), offsetZ(state));
		}
		double heightPixels = switch (plant) {
			// Wheat at age 7 is 16 pixels, giving a top of -2.25 + 17 × 0.75 = 10.5. Carrots at
			// age 0 give a top of 0, which the 1.5 minimum lifts.
			case WHEAT -> 2 + age * 2;
			case CARROTS, POTATOES -> 2 + age;
			case BEETROOTS -> 2 + age * 2;
			default -> 16;
		};
		// Crop height scaled to three quarters, starting from the soil surface, with a minimum of 1.5 pixels.
		double top = GROUND + (heightPixels + 1) * 0.75;
		return nudgedColumn(12, Math.max(1.5, top), 0, 0);
	}

	/** A centred column shifted by a spot's offset — all four coordinates clamped 0–16 so it never overhangs the block. */
	static VoxelShape nudgedColumn(double width, double top, double dx, double dz) {
		// Clamping shrinks a shifted column instead of moving it. For example, width 16 with dx
		// 1.5 gives x0 = 1.5 and x1 = 16.
		double x0 = Mth.clamp(8 - width / 2 + dx, 0, 16);
		double x1 = Mth.clamp(8 + width / 2 + dx, 0, 16);
		double z0 = Mth.clamp(8 - width / 2 + dz, 0, 16);
		double z1 = Mth.clamp(8 + width / 2 + dz, 0, 16);
		return Block.box(x0, 0, z0, x1, top, z1);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return shapes.apply(state);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		// The plant needs a pot below and brightness 8 or more at its own position.
		return level.getBlockState(pos.below()).getBlock() instanceof GrowingPotBlock
				&& level.getRawBrightness(pos, 0) >= 8;
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
			BlockPos pos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState,
			RandomSource random) {
		if (!state.canSurvive(level, pos)) {
			return Blocks.AIR.defaultBlockState();
		}
		return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
	}

	@Override
	protected boolean isRandomlyTicking(BlockState state) {
		// Ticking also continues for a mature plant that is off-centre, so randomTick can still
		// re-centre it once forceGrowpotPlantCentering is turned on.
		return !isMature(state) || state.getValue(OFFSET) != 0;
	}

	@Override
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// Re-centring has to come before the maturity check below, otherwise mature plants would
		// never move back to spot 0.
		if (GreatGreenExpansionServerConfig.forceGrowpotPlantCentering && state.getValue(OFFSET) != 0) {
			state = state.setValue(OFFSET, 0);
			level.setBlock(pos, state, Block.UPDATE_CLIENTS);
		}
		if (isMature(state)) {
			return;
		}
		growthRoll(state, level, pos, random);
		if (random.nextFloat() < GROW_LIGHT_BONUS_CHANCE && GrowLightBlock.isLitFromAbove(level, pos)) {
			// The state is read again because the first roll may already have raised the age.
			growthRoll(level.getBlockState(pos), level, pos, random);
		}
	}

	private void growthRoll(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// The state may no longer be this block when the second roll reads it again.
		if (!state.is(this) || isMature(state) || !roomToGrow(level, pos, state)) {
			return;
		}
		// Growth needs brightness 9 or more, one above what canSurvive needs. Each qualifying roll
		// then has a 1-in-7 chance to add one age.
		if (level.getRawBrightness(pos, 0) >= 9 && random.nextInt(7) == 0) {
			level.setBlock(pos, state.setValue(AGE, age(state) + 1), Block.UPDATE_CLIENTS);
			syncTop(level, pos);
		}
	}

	/** A young Great Green needs air or a top block above it to grow; other plants always have room. */
	private static boolean roomToGrow(LevelReader level, BlockPos pos, BlockState state) {
		// From age 3 a Great Green needs a top block above it. Any other block above therefore
		// stops growth at age 2.
		if (state.getValue(PLANT) == Plant.GREAT_GREEN && age(state) <= 2) {
			BlockState up = level.getBlockState(pos.above());
			return up.isAir() || up.getBlock() instanceof GrowingPotPlantTopBlock;
		}
		return true;
	}

	@Override
	public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
		return !isMature(state) && roomToGrow(level, pos, state);
	}

	@Override
	public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
		// Any valid target always takes the bone meal.
		return true;
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		// Bone meal adds 2 to 5 ages and is capped at maxAge. For example, beetroots at age 2 plus
		// 4 become 3.
		int age = Math.min(state.getValue(PLANT).maxAge, age(state) + Mth.nextInt(random, 2, 5));
		level.setBlock(pos, state.setValue(AGE, age), Block.UPDATE_CLIENTS);
		syncTop(level, pos);
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.onPlace(state, level, pos, oldState, movedByPiston);
		// A Great Green placed already grown gets its top block on the next tick.
		if (!level.isClientSide() && state.getValue(PLANT) == Plant.GREAT_GREEN && age(state) >= 3
				&& !oldState.is(this)) {
			level.scheduleTick(pos, this, 1);
		}
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		syncTop(level, pos);
	}

	/** Places or removes the top block above so it matches the plant's kind and age. */
	private static void syncTop(Level level, BlockPos pos) {
		if (level.isClientSide()) {
			return;
		}
		BlockState plant = level.getBlockState(pos);
		if (!(plant.getBlock() instanceof GrowingPotPlantBlock)) {
			return;
		}
		BlockPos up = pos.above();
		BlockState upState = level.getBlockState(up);
		boolean wantTop = plant.getValue(PLANT) == Plant.GREAT_GREEN && age(plant) >= 3;
		boolean topThere = upState.getBlock() instanceof GrowingPotPlantTopBlock;
		// The top is only placed into air. Any other block above is left in place, and the plant
		// stays without its top.
		if (wantTop && !topThere && upState.isAir()) {
			level.setBlock(up, GreatGreenExpansionModBlocks.GROWING_POT_PLANT_TOP.defaultBlockState(), Block.UPDATE_ALL);
		} else if (!wantTop && topThere) {
			level.setBlock(up, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hitResult) {
		if (!isMature(state)) {
			return InteractionResult.PASS;
		}
		harvest(state, level, pos, player);
		return InteractionResult.SUCCESS;
	}

	/** Drops the crop and clears the plant, leaving the pot. */
	public static void harvest(BlockState state, Level level, BlockPos pos, Player player) {
		// All world changes happen on the server only.
		if (level.isClientSide()) {
			return;
		}
		// Drops come from the matching crop state, so the crop's own loot applies at the clamped
		// age.
		Block.dropResources(state, level, pos, null, player, ItemStack.EMPTY);
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		level.playSound(null, pos, SoundEvents.CROP_BREAK, SoundSource.BLOCKS, 1F, 0.8F + level.getRandom().nextFloat() * 0.4F);
		level.gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(player, state));
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		return state.getValue(PLANT).cropState(age(state)).getDrops(params);
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
		// For carrots and potatoes this is the crop item itself.
		return new ItemStack(state.getValue(PLANT).seed());
	}

	@Override
	protected boolean propagatesSkylightDown(BlockState state) {
		// Light passes through the plant, so it does not darken the position whose brightness
		// decides survival and growth.
		return true;
	}

	@Override
	protected int getLightDampening(BlockState state) {
		return 0;
	}
}
