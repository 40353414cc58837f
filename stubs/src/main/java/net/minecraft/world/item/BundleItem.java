// Stand-in for Minecraft's net.minecraft.world.item.BundleItem.
package net.minecraft.world.item;

import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.BundleTooltip;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.BundleContents;

/**
 * Using the bundle in the air does nothing in this stub; Minecraft empties the bundle.
 */
public class BundleItem extends Item {
	public BundleItem(Properties properties) {
		super(properties);
	}

	public static void toggleSelectedItem(ItemStack bundle, int index) {
		BundleContents contents = bundle.get(DataComponents.BUNDLE_CONTENTS);
		if (contents != null) bundle.set(DataComponents.BUNDLE_CONTENTS, contents.withSelectedItem(index));
	}

	@Override
	public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction action, Player player) {
		BundleContents contents = self.get(DataComponents.BUNDLE_CONTENTS);
		if (contents == null) return false;
		ItemStack other = slot.getItem();
		BundleContents.Mutable m = contents.asMutable();
		if (action == ClickAction.PRIMARY && !other.isEmpty()) {
			ItemStack probe = other.copy();
			int n = m.tryInsert(probe);
			if (n > 0) slot.safeTake(other.getCount(), n, player);
		} else if (action == ClickAction.SECONDARY && other.isEmpty()) {
			ItemStack out = m.removeOne();
			if (out != null) {
				ItemStack rest = slot.safeInsert(out);
				if (!rest.isEmpty()) m.tryInsert(rest);
			}
		} else return false;
		// No insert or remove sound is played in this stub; Minecraft plays one.
		self.set(DataComponents.BUNDLE_CONTENTS, m.toImmutable());
		return true;
	}

	@Override
	public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) {
		BundleContents contents = self.get(DataComponents.BUNDLE_CONTENTS);
		if (contents == null || !slot.allowModification(player)) return false;
		BundleContents.Mutable m = contents.asMutable();
		if (action == ClickAction.PRIMARY && !other.isEmpty()) {
			m.tryInsert(other);
		} else if (action == ClickAction.SECONDARY && other.isEmpty()) {
			ItemStack out = m.removeOne();
			if (out != null) carried.set(out);
		} else return false;
		self.set(DataComponents.BUNDLE_CONTENTS, m.toImmutable());
		return true;
	}

	@Override
	public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
		BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
		return contents == null ? Optional.empty() : Optional.of(new BundleTooltip(contents));
	}

	@Override
	public boolean isBarVisible(ItemStack stack) { return stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).weight() > 0; }

	@Override
	public int getBarWidth(ItemStack stack) {
		long w = stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).weight();
		return (int) Math.min(13, 1 + 12 * w / BundleContents.FULL);
	}

	@Override
	public int getBarColor(ItemStack stack) { return 0x7086FF; }

	@Override
	public void onDestroyed(ItemEntity entity) {
		BundleContents contents = entity.getItem().get(DataComponents.BUNDLE_CONTENTS);
		if (contents == null) return;
		entity.getItem().set(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
		ItemUtils.onContainerDestroyed(entity, contents.itemCopies());
	}
}
