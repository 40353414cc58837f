/*
 * Checks that a mouth item such as a joint can be stored in a helmet through inventory clicks. The
 * clicks tested are clicking a joint onto a helmet in a slot, clicking a carried helmet onto
 * joints, and right clicking to take the joint out. A right click on the head slot with a helmet
 * carried equips the helmet instead of unloading it. The head slot itself accepts mouth items and
 * refuses other items.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MouthCosmeticTest extends ModTest {
	/** The head armor slot and a main inventory slot left empty, in the inventory menu. */
	private static final int HEAD = 0, EMPTY_SLOT = 20;

	private ItemStack put(int inventorySlot, ItemStack stack) {
		// The same stack that was stored is returned, so later checks can compare by identity.
		player.getInventory().setItem(inventorySlot, stack);
		return stack;
	}

	private ItemStack mouth(ItemStack helmet) {
		// Reads the item stored in the helmet, using the player's registry access.
		return HelmetCosmetic.stored(helmet, player.registryAccess());
	}

	@Test
	void clickAJointOntoAHelmetAndTakeItBack() {
		ItemStack helmet = put(9, new ItemStack(Items.IRON_HELMET));
		ItemStack joints = put(10, new ItemStack(item("joint"), 2));
		// The two joints are picked up and then clicked onto the helmet. One joint goes in, the
		// other stays carried, and the helmet keeps its slot.
		click(slotOf(joints), 0);
		click(slotOf(helmet), 0);
		assertTrue(mouth(helmet).is(item("joint")));
		assertEquals(1, player.containerMenu.getCarried().getCount(), "one joint went in");
		assertSame(helmet, player.getInventory().getItem(9), "the helmet stayed in its slot");

		// A second joint is refused with the bundle insert fail sound. The carried joint is then
		// put down in the empty slot.
		click(slotOf(helmet), 0);
		assertEquals(1, player.containerMenu.getCarried().getCount(), "an occupied helmet takes no second item");
		assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.BUNDLE_INSERT_FAIL));
		click(EMPTY_SLOT, 0);

		click(slotOf(helmet), 1);
		assertTrue(player.containerMenu.getCarried().is(item("joint")));
		assertTrue(mouth(helmet).isEmpty());
		assertFalse(HelmetCosmetic.isOccupied(helmet));
	}

	@Test
	void aCarriedHelmetTakesAJointUnloadsItButNeverIntoTheHeadSlot() {
		click(slotOf(put(9, new ItemStack(Items.IRON_HELMET))), 0);
		ItemStack joints = put(10, new ItemStack(item("joint"), 3));
		ItemStack helmet = player.containerMenu.getCarried();
		// Clicking a carried helmet onto a slot of three joints takes one of them, leaves two
		// behind and keeps the helmet on the cursor.
		click(slotOf(joints), 0);
		assertEquals(2, joints.getCount());
		assertSame(helmet, player.containerMenu.getCarried());
		assertTrue(mouth(helmet).is(item("joint")));

		// A right click on the head slot equips the loaded helmet instead of unloading the joint
		// into that slot.
		click(HEAD, 1);
		helmet = player.getItemBySlot(EquipmentSlot.HEAD);
		assertTrue(helmet.is(Items.IRON_HELMET) && HelmetCosmetic.isOccupied(helmet), "the head slot is worn, not unloaded into");
		click(HEAD, 0);
		helmet = player.containerMenu.getCarried();
		// After the helmet is taken back off, a right click on the empty slot unloads the joint
		// there.
		click(EMPTY_SLOT, 1);
		assertTrue(player.containerMenu.getSlot(EMPTY_SLOT).getItem().is(item("joint")));
		assertFalse(HelmetCosmetic.isOccupied(helmet));
	}

	@Test
	void mouthItemsFitTheHeadSlotOtherItemsDoNot() {
		ItemStack paper = put(9, new ItemStack(Items.PAPER));
		click(slotOf(paper), 0);
		// Paper is not accepted in the head slot, so it is put back in the empty slot before a
		// joint is tried.
		click(HEAD, 0);
		assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
		click(EMPTY_SLOT, 0);
		click(slotOf(put(10, new ItemStack(item("joint")))), 0);
		click(HEAD, 0);
		assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(item("joint")));
	}
}
