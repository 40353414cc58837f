// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public interface LevelAccessor extends LevelReader, ScheduledTickAccess {
	RandomSource getRandom();

	long getGameTime();

	Difficulty getDifficulty();

	boolean setBlock(BlockPos pos, BlockState state, int flags);

	void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

	void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

	void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data);

	void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context);

	<T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);

	/**
	 * Passes a filter that accepts every entity, where Minecraft's two-argument form leaves out
	 * spectators.
	 */
	default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
}
