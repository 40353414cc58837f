/*
 * Checks the hand grinder, which grinds leaves from the off hand while the use key is held, stores
 * keef and can be repaired in an anvil. The tests follow the grind timing with its output and
 * wear, keef going in and out through inventory clicks up to a limit of 64, and an anvil repair
 * with iron ingots. The last test also checks that two joints do not combine in an anvil, while a
 * single joint can still be renamed.
 */
package dev.brileto.greatgreenexpansion.item;

import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.KEEF_COUNT;
import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class HandGrinderTest extends ModTest {
	@Test
	void grindingLeavesFromTheOtherHandGivesNugsKeefAndWear() {
		ItemStack grinder = hold("grinder");
		assertEquals(InteractionResult.PASS, use(), "no leaf in the other hand");
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(item("marijane_leaf"), 3));
		use();
		// The first leaf is ground on tick 11, giving 3 nugs and 1 point of damage. By tick 31 all
		// three leaves are ground: 9 nugs, 1 keef, 3 damage, and the use stops.
		tick(10);
		assertEquals(3, player.getOffhandItem().getCount());
		tick(1);
		assertEquals(2, player.getOffhandItem().getCount());
		assertEquals(3, player.getInventory().countItem(item("nugs")));
		assertEquals(1, grinder.getDamageValue());
		tick(20);
		assertTrue(player.getOffhandItem().isEmpty());
		assertFalse(player.isUsingItem(), "out of leaves");
		assertEquals(9, player.getInventory().countItem(item("nugs")));
		assertEquals(1, grinder.get(KEEF_COUNT));
		assertEquals(3, grinder.getDamageValue());
	}

	@Test
	void keefIsStoredAndTakenByClicks() {
		ItemStack grinder = hold("grinder");
		// The grinder starts with 60 keef, so only 4 of the 10 carried keef fit. Keef with a
		// custom name is refused completely.
		grinder.set(KEEF_COUNT, 60);
		ItemStack named = new ItemStack(item("keef"), 5);
		named.set(DataComponents.CUSTOM_NAME, Component.literal("Mine"));
		player.containerMenu.setCarried(named);
		click(slotOf(grinder), 0);
		assertEquals(5, named.getCount(), "renamed keef is refused");
		player.containerMenu.setCarried(new ItemStack(item("keef"), 10));
		click(slotOf(grinder), 0);
		assertEquals(64, grinder.get(KEEF_COUNT));
		assertEquals(6, player.containerMenu.getCarried().getCount(), "full at 64");
		player.containerMenu.setCarried(ItemStack.EMPTY);
		// A right click with nothing carried takes all 64 keef and leaves a count of 0.
		click(slotOf(grinder), 1);
		assertEquals(64, player.containerMenu.getCarried().getCount());
		assertEquals(0, grinder.get(KEEF_COUNT));
	}

	@Test
	void anvilRepairsWithIronIngotsAtAFlatCostAndRefusesJoints() {
		ItemStack grinder = hold("grinder");
		grinder.setDamageValue(30);
		ItemStack iron = new ItemStack(Items.IRON_INGOT, 5);
		player.getInventory().setItem(9, iron);
		player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new AnvilMenu(id, inventory), Component.literal("Repair")));
		AnvilMenu anvil = (AnvilMenu) player.containerMenu;
		// The grinder goes into anvil slot 0 and the ingots into slot 1. A grinder with 30 damage
		// is fully repaired at a cost of 1 level, and three of the five ingots are used.
		click(slotOf(grinder), 0);
		click(0, 0);
		click(slotOf(iron), 0);
		click(1, 0);
		assertEquals(0, anvil.getSlot(2).getItem().getDamageValue());
		assertEquals(1, anvil.getCost());
		click(2, 0);
		assertTrue(anvil.getCarried().is(item("grinder")));
		assertEquals(2, anvil.getSlot(1).getItem().getCount(), "three ingots used");
		assertTrue(anvil.getSlot(0).getItem().isEmpty());
		anvil.setCarried(ItemStack.EMPTY);

		anvil.getSlot(1).set(ItemStack.EMPTY);
		ItemStack worn = new ItemStack(item("joint"));
		worn.setDamageValue(1);
		anvil.getSlot(0).set(worn);
		anvil.getSlot(1).set(new ItemStack(item("joint")));
		// Two joints give no result and a cost of 0. With the second joint removed, the name set
		// before still renames the lone joint.
		assertTrue(anvil.getSlot(2).getItem().isEmpty());
		assertEquals(0, anvil.getCost());
		anvil.setItemName("Spliff");
		anvil.getSlot(1).set(ItemStack.EMPTY);
		assertEquals("Spliff", anvil.getSlot(2).getItem().getHoverName().getString(), "a lone joint may still be renamed");
	}
}
