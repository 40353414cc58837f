// Stand-in for Minecraft's net.minecraft.world.level.block.ComposterBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

// Takes one compostable item a click while below level 7; its compostable chance (percent, from the data) raises the level.
public class ComposterBlock extends Block {
	public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 8);

	public ComposterBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(LEVEL, 0));
	}

	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		Compostable compostable = stack.get(DataComponents.COMPOSTABLE);
		int filled = state.getValue(LEVEL);
		if (compostable == null || filled >= 7) return InteractionResult.TRY_WITH_EMPTY_HAND;
		if (!level.isClientSide()) {
			int chance = level.registryAccess().lookupOrThrow(Registries.CONTEXT_INT_PROVIDER).getOrThrow(compostable.chance()).value().getInt();
			// Unlike Minecraft, reaching level 7 schedules no tick to level 8, and no fill sound
			// or event is played.
			if (level.getRandom().nextInt(100) < chance) level.setBlock(pos, state.setValue(LEVEL, filled + 1), UPDATE_ALL);
			stack.consume(1, player);
		}
		return InteractionResult.SUCCESS;
	}
}
