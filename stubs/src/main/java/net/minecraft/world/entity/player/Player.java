// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends Avatar {
	private final Inventory inventory;
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final String name;
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	protected int containerCounter;

	public Player(Level level, String name) {
		super(EntityTypes.PLAYER, level);
		this.name = name;
		// The offline-mode profile id, so the client and server player of one name agree.
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		inventory = new Inventory(this, equipment);
		containerMenu = inventoryMenu = new InventoryMenu(inventory);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	@Override
	public Component getName() {
		return Component.literal(name);
	}

	public boolean isCreative() {
		return abilities.instabuild;
	}

	@Override
	public boolean hasInfiniteMaterials() {
		return abilities.instabuild;
	}

	public boolean preventsBlockDrops() {
		return abilities.instabuild;
	}

	public boolean hasCorrectToolForDrops(BlockState state) {
		return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	@Override
	public float getEyeHeight() {
		return isCrouching() ? 1.27F : 1.62F;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND) inventory.setSelectedItem(stack);
		else super.setItemSlot(slot, stack);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Invulnerability blocks all damage here; Minecraft still lets sources that bypass
		// invulnerability, such as the void, hurt the player.
		return !abilities.invulnerable && super.hurtServer(level, source, amount);
	}

	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		InteractionResult result = entity.interact(this, hand);
		if (result.consumesAction()) return result;
		// Minecraft first makes a spectator pass here without interacting; this stub does not
		// check for spectators.
		if (!stack.isEmpty() && entity instanceof LivingEntity living) return stack.interactLivingEntity(this, living, hand);
		return InteractionResult.PASS;
	}

	public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
		return drop(stack, throwRandomly, Prediction.SERVER_ONLY);
	}

	public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
		if (stack.isEmpty() || level().isClientSide()) return null;
		ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
		item.setPickUpDelay(40);
		// Minecraft's aimed throw also follows pitch and adds random spread; here it is only the
		// horizontal view times 0.3.
		item.setDeltaMovement(throwRandomly ? random.nextFloat() * 0.5 - 0.25 : getViewVector(1.0F).x * 0.3, 0.2, throwRandomly ? random.nextFloat() * 0.5 - 0.25 : getViewVector(1.0F).z * 0.3);
		level().addFreshEntity(item);
		return item;
	}

	public void displayClientMessage(Component message, boolean overlay) {
	}

	public void sendOverlayMessage(Component message) {
		displayClientMessage(message, true);
	}

	public OptionalInt openMenu(MenuProvider provider) {
		return OptionalInt.empty();
	}

	public void closeContainer() {
		containerMenu = inventoryMenu;
	}

	@Override
	public void tick() {
		super.tick();
		cooldowns.tick();
		if (containerMenu != null && !level().isClientSide() && !containerMenu.stillValid(this)) closeContainer();
		if (!level().isClientSide() && isAlive()) {
			inventory.tick();
			for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> true)) item.playerTouch(this);
		}
	}

	// Players are moved by their client, not by server physics.
	@Override
	protected void travel() {
	}
}
