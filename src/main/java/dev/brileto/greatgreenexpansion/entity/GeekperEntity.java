/*
 * A creeper-like hostile mob builds a fuse and, at full swell, hands detonation to a gas burst
 * procedure. The swell goal writes a synced direction, tick() adds that direction to a per-side
 * swell counter and detonates at the maximum, and an igniter item sets a synced, saved flag that
 * forces inflation. Natural and chunk-generation spawns may be swapped for a Laceper one tick
 * later, with odds set by biome and sky access. init() registers spawn placement and biome spawns,
 * and Peaceful handling follows the server config.
 */
package dev.brileto.greatgreenexpansion.entity;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionMod;
import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.procedures.GeekperGasBurstProcedure;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Subclasses change the outcome by overriding burst() and headItem(); LaceperEntity also reuses
 * every goal, spawn rule and swell rule here.
 */
public class GeekperEntity extends Monster {

	/**
	 * Synced swell direction: 1 inflates, -1 deflates, 0 holds. It is written on the server, but
	 * tick() reads it on both sides, so each side advances its own unsynced swell counter.
	 */
	private static final EntityDataAccessor<Integer> DATA_SWELL_DIR = SynchedEntityData.defineId(GeekperEntity.class, EntityDataSerializers.INT);
	private int swell = 0;
	/**
	 * Previous tick's swell, kept only so getSwelling() can interpolate between frames.
	 */
	private int oldSwell = 0;
	/**
	 * Once set, tick() forces inflation every tick; only die() clears it, and it is persisted as
	 * "ignited".
	 */
	private static final EntityDataAccessor<Boolean> DATA_IS_IGNITED = SynchedEntityData.defineId(GeekperEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * Ticks of inflation before detonation, 1.5 seconds at 20 ticks per second.
	 */
	private static final int MAX_SWELL = 30;
	/**
	 * Both distances are compared against squared distances, so the goal checks 9 and 49.
	 */
	private static final double TRIGGER_DISTANCE = 3.0;
	private static final double ABORT_DISTANCE = 7.0;
	/**
	 * Conversion chances out of 100, chosen by lacedChance().
	 */
	private static final int LACED_CHANCE_SURFACE = 40;
	private static final int LACED_CHANCE_DESERT = 65;
	private static final int LACED_CHANCE_COLD = 50;
	private static final int LACED_CHANCE_UNDERGROUND = 60;
	/**
	 * Biomes at or below this base temperature count as cold for both spawn weights and conversion
	 * odds.
	 */
	private static final float COLD_BIOME_TEMPERATURE = 0.2F;

	public GeekperEntity(EntityType<? extends GeekperEntity> type, Level world) {
		super(type, world);
		xpReward = 5;
		setNoAi(false);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// Direction starts at 0, so a fresh mob neither swells nor deflates until the goal acts.
		builder.define(DATA_SWELL_DIR, 0);
		builder.define(DATA_IS_IGNITED, false);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.goalSelector.addGoal(1, new FloatGoal(this));
		// Priority 2 beats the melee goal at 3, so once close enough the mob stops to fuse; with
		// zero attack damage, melee only serves to close in.
		this.goalSelector.addGoal(2, new GeekperSwellGoal(this));
		this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, false));
		this.goalSelector.addGoal(6, new RandomStrollGoal(this, 0.8));
		this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	//<editor-fold desc="Creeper-style swell logic">
	@Override
	public void tick() {
		if (isAlive()) {
			// Captured before the update so interpolation spans exactly this tick's change.
			oldSwell = swell;
			// Runs before the direction is read, overriding any -1 the goal set in the same tick.
			if (isIgnited()) setSwellDir(1);
			int dir = getSwellDir();
			// Only on the first inflating tick from zero and only on the server, so the primed
			// sound and game event fire once per fuse start.
			if (dir > 0 && swell == 0 && !level().isClientSide()) {
				level().playSound(null, blockPosition(), SoundEvents.CREEPER_PRIMED, SoundSource.HOSTILE, 1.0f, 1.0f);
				gameEvent(GameEvent.PRIME_FUSE);
			}

			swell += dir;

			// Deflating from zero would give -1; the clamp keeps swell non-negative.
			if (swell < 0) {
				swell = 0;
			}

			// Visual smoke buildup while it's about to blow
			if (swell > 0 && level() instanceof ServerLevel sl) {
				// For example, swell 12 gives 3 smoke and 2 large smoke particles, while swell 1
				// to 5 gives 1 smoke and no large smoke.
				int intensity = 1 + (swell / 6);
				sl.sendParticles(ParticleTypes.SMOKE, getX(), getY() + 0.4, getZ(), intensity, 0.3, 0.4, 0.3, 0.01);
				sl.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 0.6, getZ(), Math.max(0, intensity - 1), 0.25, 0.35, 0.25, 0.0);
			}

			// Clamped at the maximum; detonate() does nothing on the client.
			if (swell >= MAX_SWELL) {
				swell = MAX_SWELL;
				detonate();
			}
		}

		super.tick();
	}

	public int getSwellDir() {
		return entityData.get(DATA_SWELL_DIR);
	}

	public void setSwellDir(int dir) {
		entityData.set(DATA_SWELL_DIR, dir);
	}

	public float getSwelling(float partialTicks) {
		// Divides by 28, not 30, so swell 14 gives 0.5 and full swell slightly exceeds 1.
		return Mth.lerp(partialTicks, oldSwell, swell) / (MAX_SWELL - 2);
	}

	public boolean isFusing() {
		// True while counting up and also while still deflating from a partial swell.
		return swell > 0 || getSwellDir() > 0;
	}

	public void ignite() {
		entityData.set(DATA_IS_IGNITED, true);
	}

	public boolean isIgnited() {
		return entityData.get(DATA_IS_IGNITED);
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		// Only the ignited flag is saved; swell and direction restart at zero after a reload.
		output.putBoolean("ignited", isIgnited());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		if (input.getBooleanOr("ignited", false)) ignite();
	}

	//<editor-fold desc="Detonation and ignition">
	private void detonate() {
		if (!level().isClientSide()) burst();
	}

	protected void burst() {
		GeekperGasBurstProcedure.execute(level(), getX(), getY(), getZ(), this, null);
	}

	/** Head dropped when a charged creeper kills this mob */
	protected Item headItem() {
		return GreatGreenExpansionModItems.GEEKPER_HEAD;
	}

	@Override
	public void die(DamageSource source) {
		// Ensure the Geekper doesn't explode upon death
		swell = 0;
		oldSwell = 0;
		setSwellDir(0);
		entityData.set(DATA_IS_IGNITED, false);

		// Drop its head if a powered creeper killed it
		if (level() instanceof ServerLevel sl && source.getEntity() instanceof Creeper creeper && creeper.isPowered()) {
			// headItem() is overridden, so a Laceper drops its own head through this same path.
			spawnAtLocation(sl, new ItemStack(headItem()));
		}
		super.die(source);
	}

	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack itemStack = player.getItemInHand(hand);
		// Creeper igniters such as flint and steel or a fire charge light the fuse
		if (itemStack.is(ItemTags.CREEPER_IGNITERS)) {
			// Pitch falls between 0.8 and 1.2.
			SoundEvent sound = itemStack.is(Items.FIRE_CHARGE) ? SoundEvents.FIRECHARGE_USE : SoundEvents.FLINTANDSTEEL_USE;
			// Played on both sides; passing the player makes the server skip that player, whose
			// own client plays it locally.
			level().playSound(player, getX(), getY(), getZ(), sound, getSoundSource(), 1.0f, random.nextFloat() * 0.4f + 0.8f);
			if (!level().isClientSide()) {
				ignite();
				// Non-damageable igniters such as fire charges are consumed; damageable ones lose
				// one durability.
				if (!itemStack.isDamageableItem()) itemStack.shrink(1);
				else itemStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
			}
			return InteractionResult.SUCCESS;
		}
		return super.mobInteract(player, hand);
	}
	//</editor-fold>

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
		SpawnGroupData data = super.finalizeSpawn(level, difficulty, spawnReason, groupData);
		// Computed for every spawn, but the type check below keeps a Laceper, which inherits this
		// method, from rolling again.
		int lacedChance = lacedChance(level, blockPosition());
		// Naturally spawned Geekpers may be replaced by a Laceper
		if (getType() == GreatGreenExpansionModEntities.GEEKPER
				&& (spawnReason == EntitySpawnReason.NATURAL || spawnReason == EntitySpawnReason.CHUNK_GENERATION)
				&& random.nextInt(100) < lacedChance) {
			// Convert on the next tick, once the spawn has finished
			GreatGreenExpansionMod.queueServerWork(1, () -> {
				// The mob may have died or been removed during the one-tick wait.
				if (isRemoved() || !isAlive()) return;
				// If creation returns null, the Geekper is simply kept.
				LaceperEntity laceper = GreatGreenExpansionModEntities.LACEPER.create(level(), EntitySpawnReason.NATURAL);
				if (laceper != null) {
					// The Laceper takes this mob's position and rotation before the Geekper is
					// discarded.
					laceper.snapTo(getX(), getY(), getZ(), getYRot(), getXRot());
					level().addFreshEntity(laceper);
					discard();
				}
			});
		}
		return data;
	}

	/**
	 * Chance, out of 100, that a naturally spawned Geekper becomes a Laceper.
	 * Deserts are likeliest, then cold biomes; spawns without sky access get
	 * at least the underground chance.
	 */
	private static int lacedChance(ServerLevelAccessor level, BlockPos pos) {
		// For example, a desert under open sky gives 65, a plains cave gives max(40, 60) = 60, and
		// a cold surface biome gives 50.
		Holder<Biome> biome = level.getBiome(pos);
		// Deserts first, then cold biomes, then everything else
		int surface = biome.is(Biomes.DESERT) ? LACED_CHANCE_DESERT :
				biome.value().getBaseTemperature() <= COLD_BIOME_TEMPERATURE ? LACED_CHANCE_COLD : LACED_CHANCE_SURFACE;
		// Without sky access, use at least the underground chance
		return level.canSeeSky(pos) ? surface : Math.max(surface, LACED_CHANCE_UNDERGROUND);
	}

	public SoundEvent getAmbientSound() {
		// Null means the mob makes no idle sound.
		return null;
	}

	public SoundEvent getHurtSound(DamageSource ds) {
		return SoundEvents.CREEPER_HURT;
	}

	public SoundEvent getDeathSound() {
		return SoundEvents.CREEPER_DEATH;
	}

	/**
	 * Biomes excluded from every Geekper spawn entry below.
	 */
	private static final Predicate<BiomeSelectionContext> NO_MONSTER_BIOMES = BiomeSelectors.includeByKey(Biomes.MUSHROOM_FIELDS,
			Biomes.DEEP_DARK, Biomes.THE_VOID
	);

	private static final Predicate<BiomeSelectionContext> DESERT = BiomeSelectors.includeByKey(Biomes.DESERT);
	/**
	 * Temperate means overworld, not excluded, not desert, and warmer than the cold threshold; the
	 * same threshold splits it from the cold set.
	 */
	private static final Predicate<BiomeSelectionContext> TEMPERATE_BIOMES = BiomeSelectors.foundInOverworld()
			.and(NO_MONSTER_BIOMES.negate())
			.and(DESERT.negate())
			.and(biomeSelectionContext -> biomeSelectionContext.getBiome().getBaseTemperature() > COLD_BIOME_TEMPERATURE);


	private static final Predicate<BiomeSelectionContext> COLD_BIOMES = BiomeSelectors.foundInOverworld()
			.and(NO_MONSTER_BIOMES.negate())
			.and(biomeSelectionContext -> biomeSelectionContext.getBiome().getBaseTemperature() <= COLD_BIOME_TEMPERATURE);


	/**
	 * Weights of 45, 18 and 12 for temperate, desert and cold biomes, each in groups of 3 to 4.
	 */
	private static final int SPAWN_WEIGHT = 45;
	// Favor temperate
	private static final int COLD_SPAWN_WEIGHT = 12;
	// However, make deserts the 2nd most common next to temperate biomes.
	private static final int DESERT_SPAWN_WEIGHT = 18;
	// Chance to allow a spawn that has no sky access
	private static final float UNDERGROUND_SPAWN_CHANCE = 0.08f;
	public static void init() {
		// A spawn needs Peaceful permission, darkness unless the reason ignores light, the
		// standard monster rules, and either sky access or an 8 percent roll underground.
		SpawnPlacements.register(GreatGreenExpansionModEntities.GEEKPER, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> (GeekperEntity.peacefulAllows(world.getDifficulty()) && (EntitySpawnReason.ignoresLightRequirements(reason) || Monster.isDarkEnoughToSpawn(world, pos, random)) && Monster.checkMobSpawnRules(entityType, world, reason, pos, random) && (world.canSeeSky(pos) || random.nextFloat() < UNDERGROUND_SPAWN_CHANCE)));
		BiomeModifications.addSpawn(TEMPERATE_BIOMES, MobCategory.MONSTER, GreatGreenExpansionModEntities.GEEKPER, SPAWN_WEIGHT, 3, 4);
		BiomeModifications.addSpawn(DESERT, MobCategory.MONSTER, GreatGreenExpansionModEntities.GEEKPER, DESERT_SPAWN_WEIGHT, 3, 4);
		BiomeModifications.addSpawn(COLD_BIOMES, MobCategory.MONSTER, GreatGreenExpansionModEntities.GEEKPER, COLD_SPAWN_WEIGHT, 3, 4);
	}

	/** Geekpers exist on Peaceful only when the server config allows it. */
	private static boolean peacefulAllows(Difficulty difficulty) {
		return difficulty != Difficulty.PEACEFUL
				|| GreatGreenExpansionServerConfig.allowGeekpersInPeaceful;
	}

	/** Removes Geekpers that exist while the difficulty disallows them. */
	@Override
	public void checkDespawn() {
		// On Peaceful with the config off, the mob is removed at once instead of going through
		// normal despawn checks.
		if (!GeekperEntity.peacefulAllows(level().getDifficulty())) {
			this.discard();
			return;
		}
		super.checkDespawn();
	}

	/** Allowed on Peaceful: the base monster removal there is skipped. */
	@Override
	protected boolean shouldDespawnInPeaceful() {
		// Peaceful removal in the base class is skipped only when the config allows Geekpers
		// there.
		return !GreatGreenExpansionServerConfig.allowGeekpersInPeaceful;
	}

	/**
	 * Base attributes: 22 health, no armor and no melee damage.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 22.0);
		builder = builder.add(Attributes.ARMOR, 0.0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 0.0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 16.0);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
		return builder;
	}

	//<editor-fold desc="Creeper-style swell goal">
	static class GeekperSwellGoal extends Goal {

		private final GeekperEntity geekper;
		private LivingEntity target;

		GeekperSwellGoal(GeekperEntity geekper) {
			this.geekper = geekper;
			// Only MOVE is claimed, so looking stays available to other goals.
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		public boolean canUse() {
			LivingEntity livingentity = this.geekper.getTarget();
			// Starting needs a living target within 3 blocks, but the goal keeps running while the
			// direction is positive, even after the target moves away.
			return this.geekper.getSwellDir() > 0 || livingentity != null && !livingentity.isDeadOrDying() && this.geekper.distanceToSqr(livingentity) < TRIGGER_DISTANCE * TRIGGER_DISTANCE;
		}

		public void start() {
			// Navigation stops so the mob stands still while fusing.
			this.geekper.getNavigation().stop();
			// The target is fixed at start; a new target is not seen until the goal restarts.
			this.target = this.geekper.getTarget();
		}

		public void stop() {
			this.target = null;
		}

		public boolean requiresUpdateEveryTick() {
			// Checked every tick so range and sight changes flip the direction immediately.
			return true;
		}

		public void tick() {
			// For example, a visible target 5 blocks away keeps inflation going; past 7 blocks or
			// out of sight the direction turns -1, which fails canUse() unless the target is back
			// within 3 blocks.
			if (this.target != null && !target.isDeadOrDying()) {
				if (this.geekper.distanceToSqr(this.target) > ABORT_DISTANCE * ABORT_DISTANCE)
					geekper.setSwellDir(-1); // Out of range: deflate
				else  {
					if (!this.geekper.getSensing().hasLineOfSight(this.target))
						geekper.setSwellDir(-1); // Lost line of sight: deflate
					else {
						this.geekper.getLookControl().setLookAt(this.target, 30.0f, 30.0f);
						geekper.setSwellDir(1); // inflate
					}
				}
			} else geekper.setSwellDir(-1); // deflate
		}
	}
	//</editor-fold>
}
