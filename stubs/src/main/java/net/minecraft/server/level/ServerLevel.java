// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.level.block.state.BlockState;

// Each tick: time, due scheduled block ticks, random ticks, entities, block entity tickers.
public class ServerLevel extends Level implements ServerLevelAccessor {
	private final MinecraftServer server;
	/**
	 * A plain field here; Minecraft reads this from the randomTickSpeed game rule.
	 */
	public int randomTickSpeed = 3;

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	public MinecraftServer getServer() { return server; }

	@Override public RegistryAccess registryAccess() { return server.registryAccess(); }

	public FuelValues fuelValues() { return new FuelValues(registryAccess()); }

	@Override public ServerLevel getLevel() { return this; }

	@Override
	public List<ServerPlayer> players() {
		List<ServerPlayer> out = new ArrayList<>();
		for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
		return out;
	}

	@Override
	public boolean addFreshEntity(Entity entity) {
		// Always returns true, even for an entity already in the level; Minecraft returns false
		// when that UUID is already loaded.
		boolean added = !entities.contains(entity);
		super.addFreshEntity(entity);
		if (added) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Only records the particle; Minecraft sends it to nearby players and returns how many
		// received it.
		particles.add(new Particle(particle, x, y, z, count, dx, dy, dz, speed));
		return count;
	}

	public boolean sendParticles(ServerPlayer player, ParticleOptions particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new Particle(particle, x, y, z, count, dx, dy, dz, speed));
		return true;
	}

	public void tick(BooleanSupplier hasTimeLeft) {
		gameTime++;
		List<ScheduledTick> due = new ArrayList<>();
		for (ScheduledTick t : scheduledTicks) if (t.triggerTick() <= gameTime) due.add(t);
		scheduledTicks.removeAll(due);
		due.sort(Comparator.comparingLong(ScheduledTick::triggerTick));
		for (ScheduledTick t : due) {
			BlockState state = getBlockState(t.pos());
			if (state.is(t.block())) state.tick(this, t.pos(), random);
		}
		for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
			if (!e.getValue().isRandomlyTicking()) continue;
			for (int i = 0; i < randomTickSpeed; i++) {
				BlockState state = getBlockState(e.getKey());
				if (random.nextInt(4096) == 0 && state.isRandomlyTicking()) state.randomTick(this, e.getKey(), random);
			}
		}
		// The level counts an entity's ticks before ticking it.
		for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) {
			e.tickCount++;
			e.tick();
		}
		entities.removeIf(Entity::isRemoved);
		for (BlockEntity be : new ArrayList<>(blockEntities.values())) if (!be.isRemoved()) tickBlockEntity(be);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void tickBlockEntity(BlockEntity be) {
		BlockState state = be.getBlockState();
		if (!(state.getBlock() instanceof EntityBlock block)) return;
		BlockEntityTicker ticker = block.getTicker(this, state, (BlockEntityType) be.getType());
		if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
	}
}
