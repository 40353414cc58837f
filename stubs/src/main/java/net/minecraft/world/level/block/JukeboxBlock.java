// Stand-in for Minecraft's net.minecraft.world.level.block.JukeboxBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

// Takes a playable disc and plays the sound of the song its component names; the disc stays inside.
public class JukeboxBlock extends Block {
	public JukeboxBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		JukeboxPlayable playable = stack.get(DataComponents.JUKEBOX_PLAYABLE);
		if (playable == null) return InteractionResult.TRY_WITH_EMPTY_HAND;
		if (!level.isClientSide()) {
			JukeboxSong song = level.registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG).getValue(playable.song());
			if (song == null) return InteractionResult.TRY_WITH_EMPTY_HAND;
			// Plays the sound directly; Minecraft's jukebox keeps the disc in a block entity and
			// marks its state as holding a record.
			level.playSound(null, pos, song.soundEvent().value(), SoundSource.RECORDS, 4.0F, 1.0F);
			stack.consume(1, player);
		}
		return InteractionResult.SUCCESS;
	}
}
