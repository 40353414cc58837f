// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity implements ItemOwner {
	private final AttributeMap attributes;
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	protected final EntityEquipment equipment = new EntityEquipment();
	private float health;
	protected boolean dead;
	public int hurtTime, hurtDuration, deathTime, invulnerableTime;
	public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
		health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.ARMOR).add(Attributes.MOVEMENT_SPEED)
				.add(Attributes.SCALE).add(Attributes.STEP_HEIGHT);
	}

	@Override
	public LivingEntity asLivingEntity() {
		return this;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.getValue(attribute);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void heal(float amount) {
		if (health > 0) setHealth(health + amount);
	}

	public boolean isDeadOrDying() {
		return health <= 0;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && health > 0;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	@Override
	public boolean isPushable() {
		return isAlive();
	}

	public boolean canAttack(LivingEntity target) {
		return target.isAttackable() && target.isAlive() && !(target.isSpectator())
				&& !(target instanceof Player && level().getDifficulty() == Difficulty.PEACEFUL);
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public void setLastHurtByMob(LivingEntity mob) {
		lastHurtByMob = mob;
		lastHurtByMobTimestamp = tickCount;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Refuses every hit while invulnerableTime is above zero, whereas Minecraft lets a
		// stronger hit deal the difference during the first half of its 20-tick window.
		if (isDeadOrDying() || invulnerableTime > 0 || !isAttackable()) return false;
		// Armor cuts damage by min(armor, 20)/25 alone, so 10 armor turns 10 damage into 6, while
		// Minecraft also weighs toughness and the damage dealt.
		amount *= 1.0F - Math.min(20.0F, (float) getAttributeValue(Attributes.ARMOR)) / 25.0F;
		MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
		if (resistance != null) amount *= Math.max(0, 1.0F - 0.2F * (resistance.getAmplifier() + 1));
		if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
		setHealth(health - amount);
		hurtTime = hurtDuration = 10;
		invulnerableTime = 10;
		if (isDeadOrDying()) die(source);
		return true;
	}

	public void die(DamageSource source) {
		// Only sets the flag in this stub, while Minecraft's die also handles drops and kill
		// credit.
		if (dead || isRemoved()) return;
		dead = true;
	}

	protected void tickDeath() {
		if (++deathTime >= 20 && !level().isClientSide()) remove(RemovalReason.KILLED);
	}

	// ---- effects

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect);
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	public boolean addEffect(MobEffectInstance effect) {
		return addEffect(effect, null);
	}

	public boolean addEffect(MobEffectInstance effect, Entity source) {
		if (!canBeAffected(effect)) return false;
		MobEffectInstance current = activeEffects.get(effect.getEffect());
		if (current == null) {
			activeEffects.put(effect.getEffect(), effect);
			onEffectAdded(effect, source);
			return true;
		}
		if (!current.update(effect)) return false;
		onEffectUpdated(current, true, source);
		return true;
	}

	public boolean canBeAffected(MobEffectInstance effect) {
		// Always true in this stub, while Minecraft turns some effects away by entity type tag.
		return true;
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		MobEffectInstance removed = activeEffects.remove(effect);
		if (removed == null) return false;
		onEffectsRemoved(List.of(removed));
		return true;
	}

	protected void onEffectAdded(MobEffectInstance effect, Entity source) {
		if (!level().isClientSide()) {
			effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
			effect.onEffectStarted(this);
		}
	}

	protected void onEffectUpdated(MobEffectInstance effect, boolean doRefreshAttributes, Entity source) {
		if (doRefreshAttributes && !level().isClientSide()) {
			MobEffect value = effect.getEffect().value();
			value.removeAttributeModifiers(attributes);
			value.addAttributeModifiers(attributes, effect.getAmplifier());
		}
	}

	protected void onEffectsRemoved(Collection<MobEffectInstance> effects) {
		if (!level().isClientSide()) {
			for (MobEffectInstance effect : effects) effect.getEffect().value().removeAttributeModifiers(attributes);
		}
	}

	protected void tickEffects() {
		if (!(level() instanceof ServerLevel level)) return;
		List<MobEffectInstance> ended = new ArrayList<>();
		for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
			if (!effect.tickServer(level, this) && activeEffects.remove(effect.getEffect(), effect)) ended.add(effect);
		}
		if (!ended.isEmpty()) onEffectsRemoved(ended);
	}

	// ---- equipment and hands
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.get(slot);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.set(slot, stack);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand.asEquipmentSlot());
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand.asEquipmentSlot(), stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public HumanoidArm getMainArm() {
		// Fixed to RIGHT in this stub, while Minecraft mobs can be left-handed.
		return HumanoidArm.RIGHT;
	}

	public boolean hasInfiniteMaterials() {
		return false;
	}

	// ---- using items
	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (!stack.isEmpty() && !isUsingItem()) {
			useItem = stack;
			useItemRemaining = stack.getUseDuration(this);
			usedHand = hand;
		}
	}

	protected void updatingUsingItem() {
		if (!isUsingItem()) return;
		if (!ItemStack.isSameItem(getItemInHand(usedHand), useItem)) {
			stopUsingItem();
			return;
		}
		useItem = getItemInHand(usedHand);
		useItem.onUseTick(level(), this, useItemRemaining);
		if (--useItemRemaining <= 0 && !level().isClientSide()) completeUsingItem();
	}

	protected void completeUsingItem() {
		if (level().isClientSide() || useItem.isEmpty() || !isUsingItem()) return;
		InteractionHand hand = usedHand;
		ItemStack used = useItem;
		ItemStack result = used.finishUsingItem(level(), this);
		if (result != used) setItemInHand(hand, result);
		stopUsingItem();
	}

	public void releaseUsingItem() {
		if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, getUseItemRemainingTicks());
		stopUsingItem();
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public InteractionHand getUsedItemHand() {
		return usedHand;
	}

	public int getUseItemRemainingTicks() {
		return useItemRemaining;
	}

	public int getTicksUsingItem() {
		return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
	}

	// ---- movement states
	@Override
	protected double getDefaultGravity() {
		return 0.08;
	}

	@Override
	public float getScale() {
		return attributes == null ? 1.0F : (float) getAttributeValue(Attributes.SCALE);
	}

	@Override
	public float getEyeHeight() {
		return getBbHeight() * 0.85F;
	}

	public float getSpeed() {
		return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
	}

	public void jumpFromGround() {
		Vec3 motion = getDeltaMovement();
		// Fixed jump speed of 0.42, while Minecraft derives it from the jump strength attribute
		// and the block below.
		setDeltaMovement(motion.x, 0.42, motion.z);
	}

	public boolean onClimbable() {
		// These state checks are fixed to false in this stub, while in Minecraft they follow the
		// entity's actual state.
		return false;
	}

	public boolean isFallFlying() {
		return false;
	}

	public boolean isAutoSpinAttack() {
		return false;
	}

	public boolean isSleeping() {
		return false;
	}

	public boolean isVisuallySwimming() {
		return false;
	}

	public boolean isBaby() {
		return false;
	}

	@Override
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		// Uses a fixed 3-block safe distance, so a 5-block fall at multiplier 1 deals 2, while
		// Minecraft reads safe fall distance and a fall damage multiplier from attributes.
		int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
		return damage > 0 && level() instanceof ServerLevel sl && hurtServer(sl, source, damage);
	}

	// ---- ticking
	@Override
	public void tick() {
		yBodyRotO = yBodyRot;
		yHeadRotO = yHeadRot;
		super.tick();
		tickEffects();
		updatingUsingItem();
		if (hurtTime > 0) hurtTime--;
		if (invulnerableTime > 0) invulnerableTime--;
		if (isDeadOrDying()) {
			tickDeath();
			return;
		}
		aiStep();
	}

	public void aiStep() {
		travel();
	}

	protected void travel() {
		applyGravity();
		Vec3 before = position();
		move(MoverType.SELF, getDeltaMovement());
		Vec3 motion = getDeltaMovement();
		// Fixed ground friction of 0.546 (0.6 times 0.91), while Minecraft uses the friction of
		// the block underneath.
		float friction = onGround() ? 0.546F : 0.91F;
		setDeltaMovement(motion.x * friction, motion.y * 0.98, motion.z * friction);
		walkAnimation.update((float) (position().subtract(before).horizontalDistance() * 4.0), 0.4F, 1.0F);
	}

	// ---- saving
	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		// Saves only health, hurt time and effects, while Minecraft also stores equipment and more
		// fields.
		output.store("Health", Codec.FLOAT, health);
		output.putInt("HurtTime", hurtTime);
		output.store("active_effects", MobEffectInstance.CODEC.listOf(), List.copyOf(activeEffects.values()));
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		for (MobEffectInstance effect : activeEffects.values()) effect.getEffect().value().removeAttributeModifiers(attributes);
		activeEffects.clear();
		for (MobEffectInstance effect : input.read("active_effects", MobEffectInstance.CODEC.listOf()).orElse(List.of())) {
			activeEffects.put(effect.getEffect(), effect);
			effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
		}
		setHealth(input.read("Health", Codec.FLOAT).orElse(getMaxHealth()));
		hurtTime = input.getIntOr("HurtTime", 0);
	}
}
