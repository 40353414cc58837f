// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.ticks.LevelTickAccess;
import org.jetbrains.annotations.Nullable;

// Blocks in a map (absent = air), block entities in a map, entities in a list; sounds, particles and events are recorded.
public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("overworld"));
	public final Map<BlockPos, BlockState> blocks = new HashMap<>();
	public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();
	public final Map<BlockPos, Integer> skyLight = new HashMap<>();
	public final Map<BlockPos, Integer> blockLight = new HashMap<>();
	public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();
	public final List<LevelEvent> levelEvents = new ArrayList<>();
	public final List<GameEventRecord> gameEvents = new ArrayList<>();
	public final List<BlockPos> blockUpdates = new ArrayList<>();
	public final List<EntityEvent> entityEvents = new ArrayList<>();
	// Positions giving out redstone power to their neighbours.
	public final Set<BlockPos> powered = new HashSet<>();
	public RandomSource random = RandomSource.create(0);
	public Difficulty difficulty = Difficulty.NORMAL;
	public Holder<Biome> biome = Holder.direct(new Biome(0.8F));
	public int skyDarken;
	protected long gameTime;
	private final boolean clientSide;
	private int updateDepth;
	private final DamageSources damageSources = new DamageSources();
	private final RegistryAccess registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);

	protected Level(boolean clientSide) { this.clientSide = clientSide; }

	@Override public boolean isClientSide() { return clientSide; }
	@Override public RandomSource getRandom() { return random; }
	@Override public long getGameTime() { return gameTime; }
	@Override public Difficulty getDifficulty() { return difficulty; }
	/**
	 * The result depends on difficulty alone, whereas Minecraft also weighs level time, the
	 * chunk's inhabited time and the moon phase.
	 */
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(difficulty); }
	/**
	 * Every position gets the same biome here, whereas Minecraft looks the biome up by position.
	 */
	@Override public Holder<Biome> getBiome(BlockPos pos) { return biome; }
	public RegistryAccess registryAccess() { return registryAccess; }
	public DamageSources damageSources() { return damageSources; }
	/**
	 * Every position inside build height counts as loaded, whereas Minecraft also needs its chunk
	 * to be loaded.
	 */
	public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }
	public boolean mayInteract(Entity entity, BlockPos pos) { return true; }

	@Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	@Override public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

	@Override
	public int getRawBrightness(BlockPos pos, int skyDarken) {
		// Values stored in skyLight and blockLight win. Otherwise sky light is 15 or 0, and block
		// light is estimated, where Minecraft would read its light engine.
		return Math.max(blockLight.getOrDefault(pos, emittedLight(pos)), skyLight.getOrDefault(pos, canSeeSky(pos) ? 15 : 0) - skyDarken);
	}

	// Block light: each light source gives its level minus the walking distance to it.
	private int emittedLight(BlockPos pos) {
		// Blocks in between never cut this light off, unlike Minecraft's light engine.
		int best = 0;
		for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) best = Math.max(best, e.getValue().getLightEmission() - e.getKey().distManhattan(pos));
		return best;
	}

	@Override public int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, skyDarken); }

	@Override
	public boolean canSeeSky(BlockPos pos) {
		for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
			BlockPos p = e.getKey();
			if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && !e.getValue().propagatesSkylightDown()) return false;
		}
		return true;
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (isOutsideBuildHeight(pos)) return false;
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		BlockEntity be = blockEntities.get(pos);
		if (be != null && !state.is(old.getBlock())) {
			if (!clientSide && (flags & Block.UPDATE_SKIP_BLOCK_ENTITY_SIDEEFFECTS) == 0) be.preRemoveSideEffects(pos, old);
			blockEntities.remove(pos);
			be.setRemoved();
		}
		if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
		if (state.getBlock() instanceof EntityBlock eb) {
			BlockEntity cur = blockEntities.get(pos);
			if (cur == null) {
				cur = eb.newBlockEntity(pos, state);
				if (cur != null) {
					blockEntities.put(pos, cur);
					cur.setLevel(this);
				}
			} else cur.setBlockState(state);
		}
		if (!clientSide) state.onPlace(this, pos, old, false);
		if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && updateDepth < 512) {
			updateDepth++;
			try {
				for (Direction d : Direction.values()) {
					BlockPos np = pos.relative(d);
					BlockState n = getBlockState(np);
					BlockState updated = n.updateShape(this, this, np, d.getOpposite(), pos, state, random);
					if (updated == n) continue;
					if (updated.isAir() && !n.isAir()) destroyBlock(np, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0);
					else setBlock(np, updated, flags & ~Block.UPDATE_SUPPRESS_DROPS);
				}
			} finally {
				updateDepth--;
			}
		}
		if (!clientSide && (flags & Block.UPDATE_NEIGHBORS) != 0)
			for (Direction d : Direction.values()) getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), state.getBlock(), null, false);
		return true;
	}

	/**
	 * The check looks only at the powered set, whereas Minecraft asks each neighbour block for its
	 * signal strength.
	 */
	public boolean hasNeighborSignal(BlockPos pos) {
		for (Direction d : Direction.values()) if (powered.contains(pos.relative(d))) return true;
		return false;
	}

	public void broadcastEntityEvent(Entity entity, byte event) { entityEvents.add(new EntityEvent(entity, event)); }

	/**
	 * The moving argument is ignored, whereas Minecraft adds its moved-by-piston flag when it is
	 * true.
	 */
	public boolean removeBlock(BlockPos pos, boolean moving) {
		return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
	}

	public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }

	/**
	 * No block-destroy game event is recorded here, and fire also gets the break effect, both
	 * unlike Minecraft.
	 */
	public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
		BlockState state = getBlockState(pos);
		if (state.isAir()) return false;
		levelEvent(null, 2001, pos, Block.getId(state));
		if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
		return removeBlock(pos, false);
	}

	/**
	 * Only the position is recorded, and nothing is sent to clients.
	 */
	public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) { blockUpdates.add(pos); }

	// Items and spectators never get in the way of a placed block.
	public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
		for (AABB box : state.getCollisionShape(this, pos, context).toAabbs()) {
			AABB moved = box.move(pos);
			for (Entity e : entities) if (!e.isRemoved() && !e.isSpectator() && !(e instanceof ItemEntity) && e.getBoundingBox().intersects(moved)) return false;
		}
		return true;
	}

	@Override
	public LevelTickAccess<Block> getBlockTicks() {
		return new LevelTickAccess<>() {
			public boolean hasScheduledTick(BlockPos pos, Block block) {
				for (ScheduledTick t : scheduledTicks) if (t.block == block && t.pos.equals(pos)) return true;
				return false;
			}
			public void schedule(BlockPos pos, Block block, int delay) {
				if (!hasScheduledTick(pos, block)) scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
			}
		};
	}

	/**
	 * The result is always true, even when the entity was already in the list, whereas Minecraft
	 * returns false for an entity it already holds.
	 */
	public boolean addFreshEntity(Entity entity) {
		if (!entities.contains(entity)) entities.add(entity);
		return true;
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
		return out;
	}

	public @Nullable Entity getEntity(int id) {
		for (Entity e : entities) if (e.getId() == id) return e;
		return null;
	}

	public List<? extends Player> players() {
		List<Player> out = new ArrayList<>();
		for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) out.add(p);
		return out;
	}

	public @Nullable Player getPlayerByUUID(UUID id) {
		for (Player p : players()) if (p.getUUID().equals(id)) return p;
		return null;
	}

	@Override
	public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(except, null, Vec3.atCenterOf(pos), sound, source, volume, pitch));
	}

	public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(except, null, new Vec3(x, y, z), sound, source, volume, pitch));
	}

	public void playSound(@Nullable Entity except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(except, at, at.position(), sound, source, volume, pitch));
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
		sounds.add(new Sound(null, null, new Vec3(x, y, z), sound, source, volume, pitch));
	}

	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new Particle(particle, x, y, z, 1, dx, dy, dz, 0));
	}

	@Override public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data) { levelEvents.add(new LevelEvent(type, pos, data)); }

	@Override
	public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
		gameEvents.add(new GameEventRecord(event, Vec3.atCenterOf(pos), context.sourceEntity(), context.affectedState()));
	}

	public void gameEvent(@Nullable Entity source, Holder<GameEvent> event, BlockPos pos) { gameEvent(event, pos, GameEvent.Context.of(source)); }

	public void gameEvent(@Nullable Entity source, Holder<GameEvent> event, Vec3 pos) { gameEvents.add(new GameEventRecord(event, pos, source, null)); }

	public record EntityEvent(Entity entity, byte event) {}

	public record ScheduledTick(BlockPos pos, Block block, long triggerTick) {}

	public record Sound(@Nullable Entity except, @Nullable Entity at, Vec3 pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

	public record Particle(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

	public record LevelEvent(int type, BlockPos pos, int data) {}

	public record GameEventRecord(Holder<GameEvent> event, Vec3 pos, @Nullable Entity source, @Nullable BlockState state) {}
}
