// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack implements DataComponentGetter {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0, DataComponentPatch.EMPTY);
	/**
	 * Any count is accepted in this stub; Minecraft limits the count to 1 through 99 and rejects
	 * air.
	 */
	public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
			BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
			Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
			DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch))
			.apply(i, ItemStack::new));

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this(item.asItem(), count, DataComponentPatch.EMPTY); }

	public ItemStack(Item item, int count, DataComponentPatch components) {
		this.item = item;
		this.count = count;
		for (Map.Entry<DataComponentType<?>, Optional<?>> e : components.entrySet()) patch.put(e.getKey(), e.getValue());
	}

	public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (!isSameItem(a, b)) return false;
		if (a.isEmpty() && b.isEmpty()) return true;
		for (DataComponentType<?> t : a.patch.keySet()) if (!Objects.equals(a.get(t), b.get(t))) return false;
		for (DataComponentType<?> t : b.patch.keySet()) if (!Objects.equals(a.get(t), b.get(t))) return false;
		return true;
	}
	public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

	public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean is(Item other) { return getItem() == other; }
	public boolean is(TagKey<Item> tag) { return !isEmpty() && BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag); }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { if (this != EMPTY) this.count = count; }
	public void grow(int n) { setCount(count + n); }
	public void shrink(int n) { grow(-n); }
	public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }
	public void consume(int n, LivingEntity entity) { if (entity == null || !entity.hasInfiniteMaterials()) shrink(n); }

	public ItemStack split(int n) {
		int taken = Math.min(n, getCount());
		ItemStack out = copyWithCount(taken);
		shrink(taken);
		return out;
	}

	public ItemStack copy() { return copyWithCount(getCount()); }
	public ItemStack copyWithCount(int n) {
		if (isEmpty()) return EMPTY;
		ItemStack out = new ItemStack(item, n, DataComponentPatch.EMPTY);
		out.patch.putAll(patch);
		return out;
	}
	public ItemStack copyAndClear() { ItemStack out = copy(); setCount(0); return out; }

	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(DataComponentType<? extends T> type) {
		Optional<?> p = patch.get(type);
		if (p != null) return (T) p.orElse(null);
		return isEmpty() ? null : item.components().get(type);
	}
	@Override
	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
	public boolean has(DataComponentType<?> type) { return get(type) != null; }

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		if (this == EMPTY) return null;
		T old = get(type);
		if (value == null) return remove(type);
		if (Objects.equals(value, item.components().get(type))) patch.remove(type); else patch.put(type, Optional.of(value));
		return old;
	}

	public <T> T remove(DataComponentType<? extends T> type) {
		if (this == EMPTY) return null;
		T old = get(type);
		if (item.components().get(type) != null) patch.put(type, Optional.empty()); else patch.remove(type);
		return old;
	}

	public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> op) { return set(type, op.apply(getOrDefault(type, fallback))); }

	public DataComponentPatch getComponentsPatch() {
		DataComponentPatch.Builder b = DataComponentPatch.builder();
		for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entrySet()) put(b, e.getKey(), e.getValue());
		return b.build();
	}

	@SuppressWarnings("unchecked")
	private static <T> void put(DataComponentPatch.Builder b, DataComponentType<T> type, Optional<?> value) {
		if (value.isPresent()) b.set(type, (T) value.get()); else b.remove(type);
	}

	public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
	public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
	public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
	public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }
	public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }

	public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
		if (!isDamageableItem() || amount <= 0 || (player != null && player.hasInfiniteMaterials())) return;
		// The amount is applied as given; Minecraft first lets enchantments such as Unbreaking
		// reduce it.
		int damage = getDamageValue() + amount;
		setDamageValue(damage);
		if (damage >= getMaxDamage()) {
			Item broken = getItem();
			shrink(1);
			onBreak.accept(broken);
		}
	}

	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		if (entity.level() instanceof ServerLevel level)
			hurtAndBreak(amount, level, entity instanceof ServerPlayer sp ? sp : null, broken -> {});
	}

	public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
		hurtAndBreak(amount, entity, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public Component getHoverName() {
		Component name = get(DataComponents.CUSTOM_NAME);
		return name != null ? name : getItem().getName(this);
	}

	/**
	 * Only the name and the item's own text are listed; Minecraft also adds lines for components
	 * such as enchantments, attributes and durability.
	 */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(getHoverName());
		getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
		return lines;
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
	/**
	 * Goes straight to the item; Minecraft first applies adventure-mode placement rules and
	 * afterwards counts the use in the player's statistics.
	 */
	public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
	public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { return getItem().interactLivingEntity(this, player, target, hand); }
	public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
	public boolean releaseUsing(Level level, LivingEntity entity, int timeLeft) { return getItem().releaseUsing(this, level, entity, timeLeft); }
	public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }
	public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
	/**
	 * Always false in this stub; Minecraft asks the stack's tool component whether it suits the
	 * block.
	 */
	public boolean isCorrectToolForDrops(BlockState state) { return false; }
	public void inventoryTick(Level level, Entity owner, EquipmentSlot slot) { if (level instanceof ServerLevel sl) getItem().inventoryTick(this, sl, owner, slot); }
	public void onDestroyed(ItemEntity entity) { getItem().onDestroyed(entity); }
	/**
	 * No crafting statistic is awarded in this stub, unlike Minecraft.
	 */
	public void onCraftedBy(Player player, int craftCount) { getItem().onCraftedPostProcess(this, player.level()); }
	public boolean overrideStackedOnOther(Slot slot, ClickAction action, Player player) { return getItem().overrideStackedOnOther(this, slot, action, player); }
	public boolean overrideOtherStackedOnMe(ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) { return getItem().overrideOtherStackedOnMe(this, other, slot, action, player, carried); }

	@Override public String toString() { return getCount() + " " + getItem(); }
}
