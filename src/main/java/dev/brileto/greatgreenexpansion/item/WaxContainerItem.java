/*
 * Implements a single-slot wax container that stores a count of wax in a data component and copies
 * the infusion, potency boost and name of that wax onto itself. Inventory clicks drive it. The two
 * stacking overrides move wax in on a primary click and out on a secondary click. Insertion goes
 * through accepts to check that the wax is compatible and setTier to copy its properties, and
 * every change of amount goes through setCount, which strips those properties once the count
 * reaches zero. contentsStack rebuilds wax stacks from the stored properties, both for withdrawal
 * and for the tooltip name.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * A stack-size-1 wax holder. Holds up to 128 wax and takes on the {@link
 * net.minecraft.world.item.component.SuspiciousStewEffects} infusion, potency boost and name of the wax
 * put into it. Right-click with an empty cursor or onto an empty slot to take back up to a stack of wax.
 */
public class WaxContainerItem extends Item {

    /**
     * Upper bound on WAX_COUNT. Insertion fills only up to it, and the item-bar renderer divides
     * by it to size the fill bar.
     */
    public static final int WAX_CAPACITY = 128;

    public WaxContainerItem(Properties properties) {
        // Limits the item to one per stack and gives every new container a WAX_COUNT of zero, so
        // reads elsewhere start from an explicit empty state.
        super(properties.stacksTo(1)
                .component(GreatGreenExpansionModDataComponents.WAX_COUNT, 0));
    }

    @Override
    public void appendHoverText(ItemStack itemstack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
        super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
        componentConsumer.accept(Component.translatable("item.great_green_expansion.wax_container.description_0"));
        // The wax name and effect lines appear only when some wax is stored. A one-wax stack from
        // contentsStack supplies the name, so a name stored as CONTENTS_NAME shows in place of the
        // default wax name.
        int stored = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.WAX_COUNT, 0);
        if (stored > 0) {
            componentConsumer.accept(Component.translatable("item.great_green_expansion.wax_container.wax",
                    WaxContainerItem.contentsStack(itemstack, 1).getHoverName(), stored));
            SuspiciousStewEffects effects = itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
            if (effects != null) {
                // Each infused effect is listed on its own line by its translated description.
                for (SuspiciousStewEffects.Entry entry : effects.effects()) {
                    componentConsumer.accept(Component.translatable(entry.effect().value().getDescriptionId())
                            .withStyle(ChatFormatting.DARK_PURPLE));
                }
            }
        }
    }

    /**
     * Whether {@code other} (wax) can be added: an empty container accepts any wax, a filled one only wax with
     * the same infusion + boost + name.
     */
    private static boolean accepts(ItemStack self, ItemStack other) {
        // Anything other than the wax item is refused. An empty container then accepts any wax,
        // because setCount has already cleared its stored properties. A filled one needs matching
        // effects, an equal boost (absent counts as zero), and its CONTENTS_NAME equal to the
        // incoming wax's custom name, with both absent counting as equal.
        if (other.getItem() != GreatGreenExpansionModItems.WAX) return false;
        if (self.getOrDefault(GreatGreenExpansionModDataComponents.WAX_COUNT, 0) <= 0) return true;
        return Objects.equals(self.get(DataComponents.SUSPICIOUS_STEW_EFFECTS), other.get(DataComponents.SUSPICIOUS_STEW_EFFECTS))
                && self.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0) == other.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0)
                && Objects.equals(self.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME), other.get(DataComponents.CUSTOM_NAME));
    }

    /** Copies the infusion, boost and name of {@code wax} onto {@code self}. */
    private static void setTier(ItemStack self, ItemStack wax) {
        // Each property is set when the wax has it and removed otherwise, so a container refilled
        // from plain wax doesn't keep an older infusion, boost or name. A boost of zero is stored
        // as absent.
        SuspiciousStewEffects infusion = wax.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infusion != null) self.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
        else self.remove(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        int boost = wax.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
        if (boost > 0) self.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
        else self.remove(GreatGreenExpansionModDataComponents.POTENCY_BOOST);
        Component name = wax.get(DataComponents.CUSTOM_NAME);
        if (name != null) self.set(GreatGreenExpansionModDataComponents.CONTENTS_NAME, name);
        else self.remove(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
    }

    private static void setCount(ItemStack self, int count) {
        self.set(GreatGreenExpansionModDataComponents.WAX_COUNT, count);
        // At zero or below, the tier components are dropped, so the next accepts call treats the
        // container as empty and any wax can enter.
        if (count <= 0) {
            self.remove(DataComponents.SUSPICIOUS_STEW_EFFECTS);
            self.remove(GreatGreenExpansionModDataComponents.POTENCY_BOOST);
            self.remove(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
        }
    }

    /** {@code amount} wax carrying this container's infusion. */
    private static ItemStack contentsStack(ItemStack self, int amount) {
        // Reverses setTier: only properties present on the container are added, so plain contents
        // yield plain wax.
        ItemStack out = new ItemStack(GreatGreenExpansionModItems.WAX, amount);
        SuspiciousStewEffects infusion = self.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infusion != null) out.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
        int boost = self.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0);
        if (boost > 0) out.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
        Component name = self.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
        if (name != null) out.set(DataComponents.CUSTOM_NAME, name);
        return out;
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction clickAction, Player player) {
        ItemStack other = slot.getItem();
        int wax = self.getOrDefault(GreatGreenExpansionModDataComponents.WAX_COUNT, 0);
        // A primary click with the container on the cursor over a wax slot pulls wax in. Every
        // handled path returns true, including refusal, so the vanilla swap does not run.
        if (clickAction == ClickAction.PRIMARY && other.getItem() == GreatGreenExpansionModItems.WAX) {
            if (!accepts(self, other)) {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
                return true;
            }
            // Fills only the remaining room: with 100 stored and 64 wax in the slot, 28 are moved
            // and 36 stay behind.
            int moved = Math.min(WAX_CAPACITY - wax, other.getCount());
            if (moved > 0) {
                ItemStack taken = slot.safeTake(other.getCount(), moved, player);
                // Properties come from the stack actually taken rather than from the slot, whose
                // stack may be emptied by the take. The count added is the size of the stack
                // safeTake returned, not the planned amount.
                if (!taken.isEmpty()) setTier(self, taken);
                setCount(self, wax + taken.getCount());
                player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
            } else {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
            }
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        if (clickAction == ClickAction.SECONDARY && other.isEmpty() && wax > 0) {
            // A secondary click onto an empty slot withdraws at most one wax stack. Whatever the
            // slot refuses comes back as leftover and is added back to the stored count.
            int moved = Math.min(wax, new ItemStack(GreatGreenExpansionModItems.WAX).getMaxStackSize());
            ItemStack leftover = slot.safeInsert(contentsStack(self, moved));
            setCount(self, wax - moved + leftover.getCount());
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        return false;
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction clickAction, Player player, SlotAccess carriedItem) {
        // Slots the player may not modify fall through to vanilla behaviour.
        if (!slot.allowModification(player)) return false;
        int wax = self.getOrDefault(GreatGreenExpansionModDataComponents.WAX_COUNT, 0);
        if (clickAction == ClickAction.PRIMARY && other.getItem() == GreatGreenExpansionModItems.WAX) {
            if (!accepts(self, other)) {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
                return true;
            }
            int moved = Math.min(WAX_CAPACITY - wax, other.getCount());
            if (moved > 0) {
                // The cursor wax's properties are copied before it is shrunk, while that stack
                // still holds items.
                setTier(self, other);
                other.shrink(moved);
                setCount(self, wax + moved);
                player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
            } else {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
            }
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        if (clickAction == ClickAction.SECONDARY && other.isEmpty() && wax > 0) {
            int moved = Math.min(wax, new ItemStack(GreatGreenExpansionModItems.WAX).getMaxStackSize());
            // The withdrawn wax replaces the cursor item, which is empty on this path, so nothing
            // there is overwritten.
            carriedItem.set(contentsStack(self, moved));
            setCount(self, wax - moved);
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        return false;
    }

    /**
     * Notifies the player's open menu, if there is one, that inventory slots changed after the
     * component edits.
     */
    private void broadcastChangesOnContainerMenu(Player player) {
        AbstractContainerMenu containerMenu = player.containerMenu;
        if (containerMenu != null) containerMenu.slotsChanged(player.getInventory());
    }
}
