// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper.
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Creeper extends Monster {
	private static final EntityDataAccessor<Boolean> DATA_IS_POWERED = SynchedEntityData.defineId(Creeper.class, EntityDataSerializers.BOOLEAN);
	private boolean ignited;
	private int swell;

	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_IS_POWERED, false);
	}

	public boolean isPowered() {
		return entityData.get(DATA_IS_POWERED);
	}

	public void ignite() {
		ignited = true;
	}

	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		if (!player.getItemInHand(hand).is(ItemTags.CREEPER_IGNITERS)) return super.mobInteract(player, hand);
		// The item is not used up here; Minecraft shrinks a fire charge and damages other
		// igniters.
		if (!level().isClientSide()) ignite();
		return InteractionResult.SUCCESS;
	}

	// An ignited creeper explodes after 30 ticks.
	@Override
	public void tick() {
		// Only ignition starts the count here; in Minecraft a creeper also swells when its target
		// is near and can shrink back.
		if (isAlive() && ignited && ++swell >= 30 && level() instanceof ServerLevel level) explode(level);
		super.tick();
	}

	// Hurts living entities around it, less with distance; a powered creeper's blast is twice as strong.
	private void explode(ServerLevel level) {
		double reach = isPowered() ? 12.0 : 6.0;
		discard();
		// Only living entities are hurt and no blocks break, unlike a creeper blast in Minecraft.
		for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(reach), e -> true)) {
			double closeness = 1.0 - Math.sqrt(target.distanceToSqr(this)) / reach;
			if (closeness > 0) target.hurtServer(level, level.damageSources().explosion(this, this), (float) ((closeness * closeness + closeness) * 3.5 * reach + 1.0));
		}
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putBoolean("powered", isPowered());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		entityData.set(DATA_IS_POWERED, input.getBooleanOr("powered", false));
	}
}
