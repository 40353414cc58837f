// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.impl.attachment.AttachmentTypeImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder, AttachmentTarget {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	protected final RandomSource random = RandomSource.create();
	private final EntityType<?> type;
	private Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	private double x, y, z;
	public double xo, yo, zo;
	private float yRot, xRot;
	public float yRotO, xRotO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB bb;
	protected boolean onGround;
	public boolean horizontalCollision, verticalCollision, noPhysics;
	public int tickCount;
	public double fallDistance;
	private RemovalReason removalReason;
	protected final SynchedEntityData entityData;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private boolean silent, shiftKeyDown, noGravity;
	private int remainingFireTicks;
	private Component customName;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		defineSynchedData(builder);
		entityData = builder.build();
		setPos(0, 0, 0);
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public RegistryAccess registryAccess() {
		return level.registryAccess();
	}

	public RandomSource getRandom() {
		return random;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return uuid;
	}

	// ---- position and motion
	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public Vec3 getPosition(float partialTick) {
		return new Vec3(Mth.lerp(partialTick, xo, x), Mth.lerp(partialTick, yo, y), Mth.lerp(partialTick, zo, z));
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		float w = type.getWidth() * getScale() / 2.0F;
		bb = new AABB(x - w, y, z - w, x + w, y + type.getHeight() * getScale(), z + w);
	}

	public void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	public void snapTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		xo = x;
		yo = y;
		zo = z;
		setYRot(yRot);
		setXRot(xRot);
		yRotO = yRot;
		xRotO = xRot;
	}

	public void snapTo(Vec3 pos) {
		snapTo(pos.x, pos.y, pos.z, yRot, xRot);
	}

	public float getScale() {
		return 1.0F;
	}

	public AABB getBoundingBox() {
		return bb;
	}

	public float getBbWidth() {
		return type.getWidth() * getScale();
	}

	public float getBbHeight() {
		return type.getHeight() * getScale();
	}

	public float getEyeHeight() {
		return getBbHeight() * 0.85F;
	}

	public double getEyeY() {
		return y + getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(x, getEyeY(), z);
	}

	public Vec3 getEyePosition(float partialTick) {
		return getPosition(partialTick).add(0, getEyeHeight(), 0);
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		deltaMovement = new Vec3(x, y, z);
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = Mth.clamp(xRot, -90.0F, 90.0F);
	}

	public float getXRot(float partialTick) {
		return Mth.lerp(partialTick, xRotO, xRot);
	}

	public float getYRot(float partialTick) {
		return Mth.lerp(partialTick, yRotO, yRot);
	}

	public Direction getDirection() {
		return Direction.fromYRot(yRot);
	}

	public float getVisualRotationYInDegrees() {
		return yRot;
	}

	public Vec3 getViewVector(float partialTick) {
		double pitch = Math.toRadians(getXRot(partialTick));
		double yaw = Math.toRadians(-getYRot(partialTick));
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Vec3 getRopeHoldPosition(float partialTick) {
		return getPosition(partialTick).add(0, getEyeHeight() * 0.7, 0);
	}

	public double distanceToSqr(double px, double py, double pz) {
		double dx = x - px, dy = y - py, dz = z - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.x, other.y, other.z);
	}

	public double distanceToSqr(Vec3 pos) {
		return distanceToSqr(pos.x, pos.y, pos.z);
	}

	public float distanceTo(Entity other) {
		return (float) Math.sqrt(distanceToSqr(other));
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	protected double getDefaultGravity() {
		return 0.0;
	}

	protected void applyGravity() {
		if (!noGravity) deltaMovement = deltaMovement.add(0, -getDefaultGravity(), 0);
	}

	public void move(MoverType mover, Vec3 motion) {
		if (noPhysics) {
			setPos(x + motion.x, y + motion.y, z + motion.z);
			return;
		}
		AABB box = bb;
		double dy = collide(box, 1, motion.y);
		box = box.move(0, dy, 0);
		// Always resolves X before Z; Minecraft's resolves the larger horizontal component first
		// and also steps up onto low blocks.
		double dx = collide(box, 0, motion.x);
		box = box.move(dx, 0, 0);
		double dz = collide(box, 2, motion.z);
		horizontalCollision = dx != motion.x || dz != motion.z;
		verticalCollision = dy != motion.y;
		if (motion.y != 0) onGround = verticalCollision && motion.y < 0;
		setPos(x + dx, y + dy, z + dz);
		if (horizontalCollision) deltaMovement = new Vec3(dx != motion.x ? 0 : deltaMovement.x, deltaMovement.y, dz != motion.z ? 0 : deltaMovement.z);
		if (verticalCollision) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
		if (onGround) {
			if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, level.damageSources().fall());
			fallDistance = 0;
		} else if (dy < 0) {
			fallDistance -= dy;
		}
	}

	private double collide(AABB box, int axis, double d) {
		if (d == 0 || level == null) return d;
		AABB sweep = box.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
		double[] b = {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ};
		for (int i = Mth.floor(sweep.minX); i < Mth.ceil(sweep.maxX); i++)
			for (int j = Mth.floor(sweep.minY) - 1; j < Mth.ceil(sweep.maxY); j++)
				for (int k = Mth.floor(sweep.minZ); k < Mth.ceil(sweep.maxZ); k++) {
					BlockPos pos = new BlockPos(i, j, k);
					for (AABB shape : level.getBlockState(pos).getCollisionShape(level, pos).toAabbs()) {
						AABB c = shape.move(pos);
						if (!c.intersects(sweep)) continue;
						double[] o = {c.minX, c.minY, c.minZ, c.maxX, c.maxY, c.maxZ};
						if (d > 0 && o[axis] >= b[axis + 3] - 1.0E-7) d = Math.min(d, o[axis] - b[axis + 3]);
						else if (d < 0 && o[axis + 3] <= b[axis] + 1.0E-7) d = Math.max(d, o[axis + 3] - b[axis]);
					}
				}
		return d;
	}

	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	public void resetFallDistance() {
		fallDistance = 0;
	}

	public boolean isInLiquid() {
		return level != null && !level.getFluidState(blockPosition()).isEmpty();
	}

	// ---- ticking and removal
	public void tick() {
		baseTick();
	}

	public void baseTick() {
		xo = x;
		yo = y;
		zo = z;
		yRotO = yRot;
		xRotO = xRot;
		// Only counts fire down; Minecraft's also deals 1 on-fire damage every 20 ticks and clears
		// fire on fire-immune entities.
		if (remainingFireTicks > 0) remainingFireTicks--;
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public void kill(ServerLevel level) {
		// Minecraft's kill also emits the entity-die game event.
		remove(RemovalReason.KILLED);
	}

	public void remove(RemovalReason reason) {
		if (removalReason == null) removalReason = reason;
		passengers.forEach(Entity::stopRiding);
		// Leaves the vehicle for every reason; Minecraft's only does so for destroying reasons
		// such as KILLED or DISCARDED.
		stopRiding();
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	// ---- damage and interaction
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	public boolean isAttackable() {
		return true;
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isPushable() {
		return false;
	}

	public boolean canBeCollidedWith(Entity other) {
		return false;
	}

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public void handleEntityEvent(byte id) {
	}

	public ItemStack getPickResult() {
		return null;
	}

	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		if (stack.isEmpty()) return null;
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
		return item;
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0 && !type.fireImmune();
	}

	public boolean fireImmune() {
		return type.fireImmune();
	}

	// ---- flags
	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean down) {
		shiftKeyDown = down;
	}

	public boolean isCrouching() {
		// Same as the shift key here; Minecraft's checks for the crouching pose instead.
		return shiftKeyDown;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isSilent() {
		return silent;
	}

	public boolean isInvisible() {
		// Always false here; Minecraft's reads the invisible flag from synched data.
		return false;
	}

	// ---- riding
	public boolean isPassenger() {
		return vehicle != null;
	}

	public boolean isVehicle() {
		return !passengers.isEmpty();
	}

	public void stopRiding() {
		if (vehicle == null) return;
		vehicle.passengers.remove(this);
		vehicle = null;
	}

	// ---- names, sounds, events
	public Component getCustomName() {
		return customName;
	}

	public void setCustomName(Component name) {
		customName = name;
	}

	public boolean hasCustomName() {
		return customName != null;
	}

	public Component getName() {
		return customName != null ? customName : type.getDescription();
	}

	public Component getDisplayName() {
		return getName();
	}

	public boolean shouldShowName() {
		return hasCustomName();
	}

	public SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		if (!silent) level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
	}

	public void gameEvent(Holder<GameEvent> event) {
		level.gameEvent(this, event, position());
	}

	// ---- Fabric data attachments (interface-injected into Entity by Fabric API)
	@SuppressWarnings("unchecked")
	public <A> A getAttached(AttachmentType<A> type) {
		return (A) attachments.get(type);
	}

	@SuppressWarnings("unchecked")
	public <A> A setAttached(AttachmentType<A> type, A value) {
		A old = (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
		AttachmentTypeImpl.changed(this, type, old, value);
		return old;
	}

	public boolean hasAttached(AttachmentType<?> type) {
		return attachments.containsKey(type);
	}

	public <A> A removeAttached(AttachmentType<A> type) {
		return setAttached(type, null);
	}

	// ---- saving
	public void saveWithoutId(ValueOutput output) {
		// Writes the UUID as a string; Minecraft's stores it as four ints through its UUID codec.
		output.putString("UUID", uuid.toString());
		output.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
		output.store("Motion", Codec.DOUBLE.listOf(), List.of(deltaMovement.x, deltaMovement.y, deltaMovement.z));
		output.store("Rotation", Codec.FLOAT.listOf(), List.of(yRot, xRot));
		output.store("fall_distance", Codec.DOUBLE, fallDistance);
		output.putInt("Fire", remainingFireTicks);
		output.putBoolean("Silent", silent);
		output.putBoolean("NoGravity", noGravity);
		// Saves only the plain text; Minecraft's stores the whole component, with style and
		// translation.
		if (customName != null) output.putString("CustomName", customName.getString());
		addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		uuid = UUID.fromString(input.getStringOr("UUID", uuid.toString()));
		List<Double> pos = input.read("Pos", Codec.DOUBLE.listOf()).filter(l -> l.size() == 3).orElse(List.of(0.0, 0.0, 0.0));
		List<Float> rot = input.read("Rotation", Codec.FLOAT.listOf()).filter(l -> l.size() == 2).orElse(List.of(0.0F, 0.0F));
		snapTo(pos.get(0), pos.get(1), pos.get(2), rot.get(0), rot.get(1));
		// Takes motion as stored; Minecraft's sets any component larger than 10 in size to zero.
		input.read("Motion", Codec.DOUBLE.listOf()).filter(l -> l.size() == 3).ifPresent(m -> setDeltaMovement(m.get(0), m.get(1), m.get(2)));
		fallDistance = input.read("fall_distance", Codec.DOUBLE).orElse(0.0);
		remainingFireTicks = input.getIntOr("Fire", 0);
		silent = input.getBooleanOr("Silent", false);
		noGravity = input.getBooleanOr("NoGravity", false);
		String name = input.getStringOr("CustomName", null);
		customName = name == null ? null : Component.literal(name);
		readAdditionalSaveData(input);
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id + " at " + x + ", " + y + ", " + z + "]";
	}

	public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
