// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int pickupDelay, age;
	private float health = 5.0F;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityTypes.ITEM, level);
		setPos(x, y, z);
		setItem(stack);
		setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		item = stack;
	}

	public void setPickUpDelay(int ticks) {
		pickupDelay = ticks;
	}

	public void setDefaultPickUpDelay() {
		pickupDelay = 10;
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	@Override
	public void tick() {
		if (item.isEmpty()) {
			discard();
			return;
		}
		// Unlike Minecraft, nearby equal item stacks never merge in this stub.
		super.tick();
		// Counts down even from 32767, which Minecraft treats as a pickup delay that never ends.
		if (pickupDelay > 0) pickupDelay--;
		applyGravity();
		move(MoverType.SELF, getDeltaMovement());
		// Ground friction is fixed at 0.6 times 0.98, whereas Minecraft uses the friction of the
		// block underneath.
		double friction = onGround() ? 0.588 : 0.98;
		setDeltaMovement(getDeltaMovement().multiply(friction, 0.98, friction));
		if (!level().isClientSide() && ++age >= 6000) discard();
	}

	public void playerTouch(Player player) {
		if (level().isClientSide() || pickupDelay > 0 || item.isEmpty()) return;
		player.getInventory().add(item);
		if (item.isEmpty()) discard();
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isRemoved() || item.isEmpty()) return false;
		health -= amount;
		if (health <= 0) {
			item.onDestroyed(this);
			discard();
		}
		return true;
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putInt("Age", age);
		output.putInt("PickupDelay", pickupDelay);
		if (!item.isEmpty()) output.store("Item", ItemStack.CODEC, item);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		age = input.getIntOr("Age", 0);
		pickupDelay = input.getIntOr("PickupDelay", 0);
		item = input.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
	}
}
