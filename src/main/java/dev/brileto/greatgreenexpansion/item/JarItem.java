/*
 * Lets a single jar hold up to 128 nugs or moonrocks through inventory clicks. The kind, count,
 * fill bucket, infusion and bud name are kept in data components on the jar stack. A primary click
 * moves as many matching buds as fit, whether the buds are carried or sit in the slot. A secondary
 * click onto an empty target pulls out up to 64 as a rebuilt bud stack. setLoad and setCount keep
 * the components in step, and setCount clears everything once the count reaches zero.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

/** Typed jar. Holds one kind (nugs/moonrocks) with a count up to {@link #CAPACITY};
 *  the fill level is stored as a bucket (empty, up to 64, more). Infusion travels as
 *  the jar's own suspicious-stew effects and a stored contents name. */
public class JarItem extends BlockItem {
    /**
     * Upper bound on JAR_COUNT, kept by both insert paths through CAPACITY - count.
     */
    public static final int CAPACITY = 128;

    public JarItem(Block block, Item.Properties properties) {
        // The stack size is 16, but both click handlers ignore stacks larger than one, so a jar
        // must be on its own to fill or empty. Every new jar starts empty with oak wood.
        super(block, properties.stacksTo(16)
                .component(GreatGreenExpansionModDataComponents.JAR_WOOD, "oak")
                .component(GreatGreenExpansionModDataComponents.JAR_ITEM, "")
                .component(GreatGreenExpansionModDataComponents.JAR_COUNT, 0)
                .component(GreatGreenExpansionModDataComponents.JAR_FILL, 0));
    }

    /** Which load a bud stack fills the jar with, or "" if it isn't jar-able. */
    private static String budKind(ItemStack stack) {
        if (stack.getItem() == GreatGreenExpansionModItems.NUGS) return "nugs";
        if (stack.getItem() == GreatGreenExpansionModItems.MOONROCKS) return "moonrocks";
        return "";
    }

    private static boolean accepts(ItemStack self, ItemStack other) {
        String kind = budKind(other);
        if (kind.isEmpty()) return false;
        // An empty jar accepts either kind with any infusion or name. A filled jar needs the same
        // kind, equal stew effects, and a contents name equal to the buds' custom name, so
        // differently infused or named buds never mix. Two nulls count as equal.
        if (self.getOrDefault(GreatGreenExpansionModDataComponents.JAR_COUNT, 0) <= 0) return true;
        return kind.equals(self.getOrDefault(GreatGreenExpansionModDataComponents.JAR_ITEM, ""))
                && Objects.equals(self.get(DataComponents.SUSPICIOUS_STEW_EFFECTS), other.get(DataComponents.SUSPICIOUS_STEW_EFFECTS))
                && Objects.equals(self.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME), other.get(DataComponents.CUSTOM_NAME));
    }

    private static void setLoad(ItemStack self, String kind, ItemStack load) {
        self.set(GreatGreenExpansionModDataComponents.JAR_ITEM, kind);
        SuspiciousStewEffects infusion = load.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        // The jar's own stew effects mirror the load, and they are removed when the load has none,
        // so plain buds do not inherit an earlier infusion.
        if (infusion != null) self.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
        else self.remove(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        Component name = load.get(DataComponents.CUSTOM_NAME);
        if (name != null) self.set(GreatGreenExpansionModDataComponents.CONTENTS_NAME, name);
        else self.remove(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
    }

    private static void setCount(ItemStack self, int count) {
        self.set(GreatGreenExpansionModDataComponents.JAR_COUNT, count);
        // Fill bucket: 0 when empty, 1 for 1–64 and 2 for 65–128. For example, 70 buds give bucket
        // 2.
        self.set(GreatGreenExpansionModDataComponents.JAR_FILL, count <= 0 ? 0 : count <= 64 ? 1 : 2);
        // At zero the kind is reset and the infusion and name are dropped, so accepts treats the
        // jar as empty again.
        if (count <= 0) {
            self.set(GreatGreenExpansionModDataComponents.JAR_ITEM, "");
            self.remove(DataComponents.SUSPICIOUS_STEW_EFFECTS);
            self.remove(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
        }
    }

    private static ItemStack contentsStack(ItemStack self, int amount) {
        String kind = self.getOrDefault(GreatGreenExpansionModDataComponents.JAR_ITEM, "");
        if (kind.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        // Any kind other than moonrocks is rebuilt as nugs. The infusion and contents name are
        // copied back onto the bud stack.
        ItemStack out = new ItemStack("moonrocks".equals(kind) ? GreatGreenExpansionModItems.MOONROCKS : GreatGreenExpansionModItems.NUGS, amount);
        SuspiciousStewEffects infusion = self.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (infusion != null) out.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
        Component contentsName = self.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME);
        if (contentsName != null) out.set(DataComponents.CUSTOM_NAME, contentsName);
        return out;
    }

    @Override
    public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
        super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
        componentConsumer.accept(Component.translatable("item.great_green_expansion.jar.description_0"));
        int count = itemstack.getOrDefault(GreatGreenExpansionModDataComponents.JAR_COUNT, 0);
        // A one-item stack of the contents supplies the displayed name, including any custom
        // contents name.
        if (count > 0) componentConsumer.accept(Component.translatable("item.great_green_expansion.jar.contents", contentsStack(itemstack, 1).getHoverName(), count));
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction clickAction, Player player) {
        // A stack of jars is left to default handling by returning false.
        if (self.getCount() != 1) return false;
        ItemStack other = slot.getItem();
        int count = self.getOrDefault(GreatGreenExpansionModDataComponents.JAR_COUNT, 0);
        if (clickAction == ClickAction.PRIMARY && !other.isEmpty() && !budKind(other).isEmpty()) {
            if (!accepts(self, other)) {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
                return true;
            }
            // Only what the jar has room for is moved. With 100 stored and 64 offered, moved is
            // min(28, 64) = 28.
            int moved = Math.min(CAPACITY - count, other.getCount());
            if (moved > 0) {
                String kind = budKind(other);
                // safeTake can return fewer than moved, so the count grows by taken's size, and
                // the load is set only when something was actually taken.
                ItemStack taken = slot.safeTake(other.getCount(), moved, player);
                if (!taken.isEmpty()) setLoad(self, kind, taken);
                setCount(self, count + taken.getCount());
                player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
            } else {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
            }
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        if (clickAction == ClickAction.SECONDARY && other.isEmpty() && count > 0) {
            int taken = Math.min(64, count);
            // Up to 64 buds go into the empty slot, and whatever safeInsert hands back is added
            // back to the jar. With 100 stored and nothing returned, 64 leave and 36 stay.
            ItemStack leftover = slot.safeInsert(contentsStack(self, taken));
            setCount(self, count - taken + leftover.getCount());
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        return false;
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction clickAction, Player player, SlotAccess carriedItem) {
        // A jar in a slot the player may not modify is neither filled nor emptied.
        if (!slot.allowModification(player)) return false;
        if (self.getCount() != 1) return false;
        int count = self.getOrDefault(GreatGreenExpansionModDataComponents.JAR_COUNT, 0);
        if (clickAction == ClickAction.PRIMARY && !other.isEmpty() && !budKind(other).isEmpty()) {
            if (!accepts(self, other)) {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
                return true;
            }
            int moved = Math.min(CAPACITY - count, other.getCount());
            if (moved > 0) {
                // Infusion and name are read from the carried buds before shrink reduces them.
                setLoad(self, budKind(other), other);
                other.shrink(moved);
                setCount(self, count + moved);
                player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.9F);
            } else {
                player.playSound(SoundEvents.BUNDLE_INSERT_FAIL, 1.0F, 1.0F);
            }
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        if (clickAction == ClickAction.SECONDARY && other.isEmpty() && count > 0) {
            int taken = Math.min(64, count);
            // The carried stack is known to be empty, so it is replaced with up to 64 buds and
            // nothing returns to the jar.
            carriedItem.set(contentsStack(self, taken));
            setCount(self, count - taken);
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.9F);
            this.broadcastChangesOnContainerMenu(player);
            return true;
        }
        return false;
    }

    private void broadcastChangesOnContainerMenu(Player player) {
        // Notifies the player's open menu that the inventory changed; this is skipped when no menu
        // is set.
        AbstractContainerMenu containerMenu = player.containerMenu;
        if (containerMenu != null)
            containerMenu.slotsChanged(player.getInventory());
    }
}
