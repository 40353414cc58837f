package dev.brileto.greatgreenexpansion.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.equipment.Equippable;

/**
 * The "item-in-mouth" helmet cosmetic. Any equippable head item with an asset can hold one item
 * from the mouth-item tag, stored in the helmet's CUSTOM_DATA.
 *
 * Behaviour mirrors a vanilla bundle: clicking an eligible item onto a helmet (either carried or
 * in the slot) puts it in the mouth; right-clicking takes it back out.
 */
public final class HelmetCosmetic {
    /** CUSTOM_DATA key holding the stored mouth item (an encoded ItemStack). */
    public static final String KEY = "great_green_expansion:mouth_item";

    /** Items that fit in a helmet's mouth slot; data-driven via the item tag. */
    public static final TagKey<Item> MOUTH_ITEMS = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("great_green_expansion", "mouth_items"));

    private HelmetCosmetic() {}

    public static boolean isHelmet(ItemStack stack) {
        // Only single, unstackable items qualify, so the mouth item written into CUSTOM_DATA
        // always belongs to exactly one helmet and never to a whole stack.
        if (stack.isEmpty() || stack.getCount() != 1 || stack.getMaxStackSize() != 1) return false;
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        // Head items without an equipment asset are excluded, even when they equip to the head.
        return equippable != null && equippable.slot() == EquipmentSlot.HEAD
                && equippable.assetId().isPresent();
    }

    public static boolean canGoIn(ItemStack stack) {
        return !stack.isEmpty() && stack.is(MOUTH_ITEMS);
    }

    public static boolean isOccupied(ItemStack helmet) {
        CustomData data = helmet.get(DataComponents.CUSTOM_DATA);
        // Only the key's presence is checked, not whether it decodes; any entry under KEY blocks
        // another insert.
        return data != null && data.copyTag().contains(KEY);
    }

    /** The stored mouth item, or EMPTY. */
    public static ItemStack stored(ItemStack helmet, HolderLookup.Provider registries) {
        CustomData data = helmet.get(DataComponents.CUSTOM_DATA);
        return data == null ? ItemStack.EMPTY : decode(data, registries);
    }

    public static ItemStack decode(CustomData data, HolderLookup.Provider registries) {
        Tag nbt = data.copyTag().get(KEY);
        if (nbt == null) return ItemStack.EMPTY;
        // A tag that fails to parse gives EMPTY rather than an exception, so callers treat it as
        // "nothing stored".
        ItemStack stack = ItemStack.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), nbt).result().orElse(ItemStack.EMPTY);
        // The stored tag is not trusted to hold one item: a count of 5 in the tag still comes back
        // as a single item.
        if (!stack.isEmpty() && stack.getCount() != 1) stack.setCount(1);
        return stack;
    }

    private static boolean store(ItemStack helmet, ItemStack item, HolderLookup.Provider registries) {
        // Always encodes a one-item copy, so the caller's stack is never stored whole; on encode
        // failure the helmet is left untouched and false is returned.
        Tag nbt = ItemStack.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), item.copyWithCount(1))
                .result().orElse(null);
        if (nbt == null) return false;
        // Only KEY is written; other CUSTOM_DATA entries on the helmet are kept.
        CustomData.update(DataComponents.CUSTOM_DATA, helmet, tag -> tag.put(KEY, nbt));
        return true;
    }

    private static void clear(ItemStack helmet) {
        CustomData.update(DataComponents.CUSTOM_DATA, helmet, tag -> tag.remove(KEY));
    }

    /**
     * Clicking ON a slot while carrying an item. Handles both orientations: a carried helmet
     * left-clicked onto an eligible item takes one of it into the mouth, and right-clicked onto an
     * empty slot (other than the worn head slot) drops the stored item there; an eligible item
     * left-clicked onto a helmet in the slot goes into its mouth. Returns true when the click was
     * consumed.
     */
    public static boolean carriedOntoSlot(ItemStack carried, Slot slot, ClickAction action, Player player) {
        ItemStack target = slot.getItem();

        if (isHelmet(carried)) {
            if (action == ClickAction.PRIMARY && canGoIn(target)) {
                // The click is still consumed, so vanilla never swaps the two stacks.
                if (isOccupied(carried)) { // no double-loading; deny like a full bundle
                    player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
                    return true;
                }

                // Take a single item from the slot; put it back if it can't be stored.
                ItemStack taken = slot.safeTake(target.getCount(), 1, player);
                if (!taken.isEmpty() && store(carried, taken, player.registryAccess())) {
                    player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
                } else if (!taken.isEmpty()) {
                    // Store failed after the take succeeded, so the item goes back to the slot it
                    // came from.
                    slot.safeInsert(taken);
                } else {
                    player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
                }
                menuChanged(player);
                return true;
            }
            if (action == ClickAction.SECONDARY && target.isEmpty() && isOccupied(carried)) {
                // Never unload into the head armor slot.
                if (slot instanceof ArmorSlotAccess armor && armor.great_green_expansion$equipmentSlot() == EquipmentSlot.HEAD) return false;

                ItemStack out = stored(carried, player.registryAccess());
                // If the slot won't accept the item, vanilla handles the click and the helmet
                // keeps it.
                if (!out.isEmpty() && slot.mayPlace(out)) {
                    ItemStack rest = slot.safeInsert(out);
                    // The item is one item, so an empty remainder means it was placed; only then
                    // is the helmet cleared.
                    if (rest.isEmpty()) {
                        clear(carried);
                        player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
                    } // else: it didn't fit — leave it stored
                    menuChanged(player);
                    return true;
                }
                return false;
            }
            return false;
        }

        if (action == ClickAction.PRIMARY && canGoIn(carried) && isHelmet(target)) {
            // A locked slot falls through to vanilla instead of being consumed.
            if (!slot.allowModification(player)) return false;
            if (isOccupied(target)) {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
                return true;
            }
            if (store(target, carried, player.registryAccess())) {
                // The carried item shrinks only after a successful store; a failed store still
                // consumes the click but loses nothing.
                carried.shrink(1);
                slot.setChanged();
                player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
            }
            menuChanged(player);
            return true;
        }
        return false;
    }

    /**
     * Right-click an occupied helmet in a slot with an empty cursor: take the item out of the mouth
     * into the carry. Returns true when consumed.
     */
    public static boolean slotClickedWith(ItemStack self, ItemStack carried, Slot slot, ClickAction action,
            Player player, SlotAccess carriedAccess) {
        // An empty cursor is required so the taken item can go straight into the carry without
        // merging.
        if (action == ClickAction.SECONDARY && carried.isEmpty() && isHelmet(self) && isOccupied(self)) {
            if (!slot.allowModification(player)) return false;
            ItemStack out = stored(self, player.registryAccess());
            if (out.isEmpty()) return false;
            // The carry is set before the helmet is cleared.
            carriedAccess.set(out);
            clear(self);
            slot.setChanged();
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
            menuChanged(player);
            return true;
        }
        return false;
    }

    private static void menuChanged(Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        // Resyncs the player's inventory slots after the component changes.
        if (menu != null) menu.slotsChanged(player.getInventory());
    }
}
