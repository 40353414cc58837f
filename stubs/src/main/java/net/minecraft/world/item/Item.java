// Stand-in for Minecraft's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	public DataComponentMap components;
	private final String descriptionId;
	final EntityType<?> spawnEggType;
	Item repairItem;
	TagKey<Item> repairTag;

	public Item(Properties properties) {
		components = properties.components.build();
		descriptionId = properties.descriptionId();
		spawnEggType = properties.spawnEgg;
		repairItem = properties.repairItem;
		repairTag = properties.repairTag;
	}

	public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
	@Override public Item asItem() { return this; }
	public DataComponentMap components() { return components; }
	public String getDescriptionId() { return descriptionId; }
	public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }
	public ItemStack getDefaultInstance() { return new ItemStack(this); }
	/**
	 * Falls back to 64 when the component is absent; Minecraft falls back to 1.
	 */
	public int getDefaultMaxStackSize() { Integer n = components.get(DataComponents.MAX_STACK_SIZE); return n == null ? 64 : n; }
	public boolean isValidRepairItem(ItemStack stack) { return repairItem != null ? stack.is(repairItem) : repairTag != null && stack.is(repairTag); }

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		// Any consumable starts being used here; Minecraft lets the consumable refuse, as food
		// does when the player is not hungry.
		if (consumable != null) {
			player.startUsingItem(hand);
			return InteractionResult.CONSUME;
		}
		return InteractionResult.PASS;
	}

	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		// Only one item is spent; Minecraft's consumable also applies the food, effects and any
		// leftover item.
		if (consumable == null) return stack;
		stack.consume(1, entity);
		return stack;
	}

	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { return false; }
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}

	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable == null ? 0 : consumable.consumeTicks();
	}

	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable == null ? ItemUseAnimation.NONE : consumable.animation();
	}

	public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, EquipmentSlot slot) {}
	public void onCraftedPostProcess(ItemStack stack, Level level) {}
	public void onDestroyed(ItemEntity entity) {}
	public boolean canFitInsideContainerItems() { return true; }
	public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction action, Player player) { return false; }
	public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) { return false; }
	public Optional<TooltipComponent> getTooltipImage(ItemStack stack) { return Optional.empty(); }
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}
	public boolean isBarVisible(ItemStack stack) { return stack.isDamaged(); }
	public int getBarWidth(ItemStack stack) { return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage()); }
	public int getBarColor(ItemStack stack) {
		float f = Math.max(0.0F, (stack.getMaxDamage() - (float) stack.getDamageValue()) / stack.getMaxDamage());
		return (int) Math.min(255, 510 * (1 - f)) << 16 | (int) Math.min(255, 510 * f) << 8;
	}

	protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
		Vec3 eye = player.getEyePosition();
		// The reach is fixed at 4.5 blocks; Minecraft uses the player's block interaction range.
		Vec3 end = eye.add(player.getViewVector(1.0F).scale(4.5));
		return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
	}

	@Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {};
	}

	public static class Properties {
		final DataComponentMap.Builder components = DataComponentMap.builder();
		ResourceKey<Item> id;
		String descriptionPrefix = "item";
		EntityType<?> spawnEgg;
		Item repairItem;
		TagKey<Item> repairTag;

		public Properties() {
			// Only stack size and rarity are preset; Minecraft's properties also start with the
			// other common components, such as empty enchantments and lore.
			components.set(DataComponents.MAX_STACK_SIZE, 64);
			components.set(DataComponents.RARITY, Rarity.COMMON);
		}

		String descriptionId() {
			// A missing id gives a placeholder key in this stub; Minecraft throws when the item id
			// is not set.
			return id == null ? "item.unregistered" : descriptionPrefix + "." + id.identifier().getNamespace() + "." + id.identifier().getPath();
		}

		public <T> Properties component(DataComponentType<T> type, T value) { components.set(type, value); return this; }
		public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
		public Properties useBlockDescriptionPrefix() { descriptionPrefix = "block"; return this; }
		public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }
		public Properties durability(int max) {
			component(DataComponents.MAX_DAMAGE, max);
			component(DataComponents.DAMAGE, 0);
			return stacksTo(1);
		}
		public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }
		public Properties food(FoodProperties food) { return food(food, Consumables.DEFAULT_FOOD); }
		public Properties food(FoodProperties food, Consumable consumable) {
			component(DataComponents.FOOD, food);
			return component(DataComponents.CONSUMABLE, consumable);
		}
		public Properties equippable(EquipmentSlot slot) { return component(DataComponents.EQUIPPABLE, Equippable.builder(slot).build()); }
		/**
		 * Kept in a field rather than as a repairable component, so the item's component map never
		 * shows it.
		 */
		public Properties repairable(Item item) { repairItem = item; return this; }
		public Properties repairable(TagKey<Item> tag) { repairTag = tag; return this; }
		public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) { return component(DataComponents.JUKEBOX_PLAYABLE, new JukeboxPlayable(song)); }
		public Properties spawnEgg(EntityType<?> type) { spawnEgg = type; return this; }
	}
}
