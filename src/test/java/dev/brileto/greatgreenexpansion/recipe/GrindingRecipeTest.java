/*
 * Crafts a grinder with leaves through ModTest.craft, then reads the menu. Slot 0 holds the
 * result, slot 1 what remains of the grinder and slot 2 the leftover leaves. grinder() sets the
 * wear, the stored keef and the progress that counts crafts towards the next keef.
 */
package dev.brileto.greatgreenexpansion.recipe;

import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.GRIND_PROGRESS;
import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.KEEF_COUNT;
import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** R1: a grinder and a leaf in a crafting grid give nugs; the grinder stays worn and builds keef. */
class GrindingRecipeTest extends ModTest {
	private ItemStack grinder(int damage, int keef, int progress) {
		ItemStack grinder = new ItemStack(item("grinder"));
		grinder.setDamageValue(damage);
		grinder.set(KEEF_COUNT, keef);
		grinder.set(GRIND_PROGRESS, progress);
		return grinder;
	}

	@Test
	void grinderAndLeafCraftNugsLeavingTheGrinderWornUnlessCreative() {
		// Worked case: progress 2 and keef 5 go to progress 0 and keef 6, damage goes from 0 to 1,
		// and two leaves leave one behind.
		ItemStack nugs = craft(grinder(0, 5, 2), new ItemStack(item("marijane_leaf"), 2));
		assertEquals(item("nugs"), nugs.getItem());
		assertEquals(3, nugs.getCount());
		ItemStack worn = player.containerMenu.getSlot(1).getItem();
		assertEquals(1, worn.getDamageValue());
		assertEquals(6, worn.get(KEEF_COUNT), "the third craft of a cycle always lands a keef");
		assertEquals(0, worn.get(GRIND_PROGRESS));
		assertEquals(1, player.containerMenu.getSlot(2).getItem().getCount());
		assertEquals(3, player.containerMenu.getSlot(0).getItem().getCount(), "the rest of the grid crafts again");

		player.getAbilities().instabuild = true;
		// In creative the grinder copy keeps damage 1 while progress goes from 0 to 1, and the
		// single leaf is used up.
		assertEquals(3, craft(worn.copy(), new ItemStack(item("marijane_leaf"))).getCount());
		worn = player.containerMenu.getSlot(1).getItem();
		assertEquals(1, worn.getDamageValue(), "a creative crafter's grinder takes no wear");
		assertEquals(1, worn.get(GRIND_PROGRESS), "but still counts towards keef");
		assertTrue(player.containerMenu.getSlot(2).getItem().isEmpty());
		assertFalse(GrindingRecipe.CREATIVE_CRAFTER.get(), "the flag is cleared after the craft");
	}

	@Test
	void aGrinderWornOutLeavesItsKeefAndAFullOneStopsCounting() {
		// At damage 319 one more craft breaks the grinder, and its 10 keef stay in slot 1 as a
		// keef stack.
		craft(grinder(319, 10, 0), new ItemStack(item("marijane_leaf")));
		ItemStack left = player.containerMenu.getSlot(1).getItem();
		assertEquals(item("keef"), left.getItem());
		assertEquals(10, left.getCount());

		// With keef at 64, the third craft of the cycle adds no keef and leaves progress at 2,
		// though the grinder still wears.
		craft(grinder(0, 64, 2), new ItemStack(item("marijane_leaf")));
		ItemStack full = player.containerMenu.getSlot(1).getItem();
		assertEquals(64, full.get(KEEF_COUNT));
		assertEquals(2, full.get(GRIND_PROGRESS));
		assertEquals(1, full.getDamageValue());
	}
}
