/*
 * Checks the gummy bag, which stores its gummies as bundle contents. A new bag starts sealed and
 * gets 12 gummies when a tick passes in an inventory, when it is first clicked, or when it is
 * crafted. A bag destroyed while dropped spills its gummies as item entities. In a screen,
 * scrolling over the bag chooses which stored gummy comes out next.
 */
package dev.brileto.greatgreenexpansion.item;

import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.GUMMY_BAG_SEALED;
import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import org.junit.jupiter.api.Test;

class GummyBagTest extends ModTest {
	private static int gummies(ItemStack bag) {
		// Adds up the counts of every stack in the bundle contents. A bag with no contents
		// component fails here.
		return bag.get(DataComponents.BUNDLE_CONTENTS).items().stream().mapToInt(t -> t.count()).sum();
	}

	@Test
	void sealedBagRollsTwelveGummiesAndGivesThemOutAndBack() {
		ItemStack bag = new ItemStack(item("gummy_bag"));
		player.getInventory().setItem(9, bag);
		assertTrue(bag.has(GUMMY_BAG_SEALED));
		// A single tick with the bag in the inventory unseals it and fills it.
		tick(1);
		assertFalse(bag.has(GUMMY_BAG_SEALED));
		assertEquals(12, gummies(bag));

		// A right click takes out one gummy stack with its normal maximum stack size. Its count is
		// not fixed, so the bag is checked for 12 minus that count, and a left click puts the
		// stack back.
		click(slotOf(bag), 1);
		ItemStack out = player.containerMenu.getCarried();
		assertTrue(out.getItem() instanceof GummyItem);
		assertEquals(out.getItem().getDefaultMaxStackSize(), out.getMaxStackSize());
		assertEquals(12 - out.getCount(), gummies(bag));
		click(slotOf(bag), 0);
		assertTrue(player.containerMenu.getCarried().isEmpty());
		assertEquals(12, gummies(bag));

		ItemStack sealed = new ItemStack(item("gummy_bag"));
		player.getInventory().setItem(10, sealed);
		ItemStack one = new ItemStack(item("gummy_red"));
		player.containerMenu.setCarried(one);
		// Clicking a sealed bag while carrying a gummy opens it with 12 inside and leaves the
		// carried gummy alone, the same stack with a count of 1.
		click(slotOf(sealed), 0);
		assertEquals(12, gummies(sealed), "a click opens it, and it is full");
		assertSame(one, player.containerMenu.getCarried());
		assertEquals(1, one.getCount());

		ItemEntity dropped = new ItemEntity(level, 0, 0, 0, sealed);
		level.addFreshEntity(dropped);
		// Lava damage destroys the dropped bag, and gummy items adding up to 12 appear within one
		// block of it.
		dropped.hurtServer(level, level.damageSources().lava(), 10);
		assertTrue(dropped.isRemoved());
		assertEquals(12, level.getEntitiesOfClass(ItemEntity.class, dropped.getBoundingBox().inflate(1), e -> e.getItem().getItem() instanceof GummyItem)
				.stream().mapToInt(e -> e.getItem().getCount()).sum());

		// A bag crafted from paper, sugar and keef is already unsealed and holds 12 gummies.
		ItemStack crafted = craft(new ItemStack(Items.PAPER), new ItemStack(Items.SUGAR), new ItemStack(item("keef")));
		assertTrue(crafted.is(item("gummy_bag")));
		assertFalse(crafted.has(GUMMY_BAG_SEALED), "rolled when crafted");
		assertEquals(12, gummies(crafted));
	}

	@Test
	void scrollingOverTheBagInAScreenPicksWhichGummyComesOut() {
		ItemStack bag = GummyBagItem.creativeStack();
		mc.player.getInventory().setItem(9, bag);
		InventoryMenu inv = mc.player.inventoryMenu;
		// This local screen subclass lets the test call mouseScrolled. The scroll point is 8
		// pixels in from the slot's corner, which is the middle of a 16 pixel slot, and a vertical
		// delta of -1 is one step down.
		class Screen extends AbstractContainerScreen<InventoryMenu> {
			Screen() {
				super(inv, mc.player.getInventory(), Component.empty());
			}

			boolean scroll(Slot slot) {
				return mouseScrolled(leftPos + slot.x + 8, topPos + slot.y + 8, 0, -1);
			}
		}
		Screen screen = new Screen();
		mc.setScreen(screen);
		Slot slot = inv.slots.stream().filter(s -> s.getItem() == bag).findFirst().orElseThrow();
		assertTrue(screen.scroll(slot));
		assertTrue(screen.scroll(slot));
		// The contents are read before the click, because taking a gummy out changes them.
		BundleContents contents = bag.get(DataComponents.BUNDLE_CONTENTS);
		inv.clicked(slot.index, 1, ClickType.PICKUP, mc.player);
		// After two scroll steps, the gummy taken out with a right click matches contents entry 1.
		assertSame(contents.items().get(1).item(), inv.getCarried().getItem());
	}
}
