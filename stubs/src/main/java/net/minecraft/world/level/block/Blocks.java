// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Blocks {
	public static final Block AIR = register("air", Block::new, Properties.of().air().noCollision().replaceable());
	/**
	 * A plain block whose fluid is always default water, where Minecraft uses a liquid block with
	 * a level property.
	 */
	public static final Block WATER = register("water", p -> new Block(p) {
		@Override protected FluidState getFluidState(BlockState state) { return Fluids.WATER.defaultFluidState(); }
		@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }
	}, Properties.of().noCollision().replaceable().strength(100.0F).pushReaction(PushReaction.DESTROY));
	/**
	 * A plain block here, with none of Minecraft's farmland behaviour such as moisture or
	 * trampling.
	 */
	public static final Block FARMLAND = register("farmland", Block::new, Properties.of().strength(0.6F).sound(SoundType.GRAVEL));
	public static final Block WHEAT = register("wheat", p -> crop(p, Items.WHEAT_SEEDS), crop());
	public static final Block CARROTS = register("carrots", p -> crop(p, Items.CARROT), crop());
	public static final Block POTATOES = register("potatoes", p -> crop(p, Items.POTATO), crop());
	/**
	 * Unlike Minecraft's beetroots, growth is not slowed: random ticks and bone meal use the plain
	 * crop rates.
	 */
	public static final Block BEETROOTS = register("beetroots", p -> new CropBlock(p) {
		@Override protected IntegerProperty getAgeProperty() { return BlockStateProperties.AGE_3; }
		@Override public int getMaxAge() { return 3; }
		@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.AGE_3); }
		@Override protected ItemLike getBaseSeedId() { return Items.BEETROOT_SEEDS; }
	}, crop());
	public static final Block COMPOSTER = register("composter", ComposterBlock::new, Properties.of().strength(0.6F).sound(SoundType.WOOD));
	public static final Block GLOWSTONE = register("glowstone", Block::new, Properties.of().strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15));
	public static final Block JUKEBOX = register("jukebox", JukeboxBlock::new, Properties.of().strength(2.0F).sound(SoundType.WOOD));
	/**
	 * A plain block here rather than Minecraft's powered rail.
	 */
	public static final Block ACTIVATOR_RAIL = register("activator_rail", Block::new, Properties.of().noCollision().strength(0.7F));
	public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", Block::new, Properties.of().noOcclusion().strength(1.5F).lightLevel(s -> 5).pushReaction(PushReaction.DESTROY));

	private static Properties crop() { return Properties.of().noCollision().randomTicks().instabreak().sound(SoundType.CROP).pushReaction(PushReaction.DESTROY); }

	private static Block crop(Properties p, ItemLike seed) {
		return new CropBlock(p) {
			@Override protected ItemLike getBaseSeedId() { return seed; }
		};
	}

	private static Block register(String id, Function<Properties, Block> factory, Properties properties) {
		return register(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id)), factory, properties);
	}

	public static Block register(ResourceKey<Block> key, Function<Properties, Block> factory, Properties properties) {
		return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
	}
}
