// Stand-in for Minecraft's net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block getBlock() { return block; }
	public void registerBlocks(Map<Block, Item> map, Item item) { map.put(block, item); }

	@Override
	public InteractionResult useOn(UseOnContext context) {
		return place(new BlockPlaceContext(context));
	}

	public InteractionResult place(BlockPlaceContext context) {
		if (!context.canPlace()) return InteractionResult.FAIL;
		BlockState state = getPlacementState(context);
		if (state == null || !placeBlock(context, state)) return InteractionResult.FAIL;
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		Player player = context.getPlayer();
		ItemStack stack = context.getItemInHand();
		BlockState placed = level.getBlockState(pos);
		if (placed.is(state.getBlock())) {
			BlockEntity be = level.getBlockEntity(pos);
			if (be != null) be.applyComponentsFromItemStack(stack);
			placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
		}
		SoundType sound = placed.getSoundType();
		level.playSound(player, pos, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
		stack.consume(1, player);
		return InteractionResult.SUCCESS;
	}

	protected BlockState getPlacementState(BlockPlaceContext context) {
		BlockState state = block.getStateForPlacement(context);
		// Only canSurvive is checked; Minecraft also refuses a state whose collision shape is
		// blocked by entities.
		return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
	}

	protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
		return context.getLevel().setBlock(context.getClickedPos(), state, 11);
	}
}
