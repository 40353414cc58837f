/*
 * Checks the weed brick: how its name and infusion appear in the tooltip, and what crafting it
 * alone returns. One helper builds a brick with a custom name and the other runs the brick through
 * the server's recipe lookup as a 1 by 1 grid. Between them, the tests cover the name brickName
 * builds, the purple effect line, the count of 20, and how a typed name turns into a bud name.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.brileto.greatgreenexpansion.ModTest;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.CraftingInput;

import org.junit.jupiter.api.Test;

class BrickTest extends ModTest {
	private ItemStack brick(Component name) {
		ItemStack brick = new ItemStack(item("weed_brick"));
		brick.set(DataComponents.CUSTOM_NAME, name);
		return brick;
	}

	/** Crafts the brick back into buds, as the crafting grid does. */
	private ItemStack craft(ItemStack brick) {
		// The grid holds only the brick, and orElseThrow fails the test if no recipe matches that
		// input.
		CraftingInput input = CraftingInput.of(1, 1, List.of(brick));
		return server.getRecipeManager().getRecipeFor(input, level).orElseThrow().value().assemble(input);
	}

	@Test
	void aPressedBrickCarriesTheBudNameAndShowsItsInfusion() {
		// brickName adds " Brick" to the bud name, so "Blue Dream" becomes "Blue Dream Brick".
		ItemStack brick = brick(BrickItem.brickName(Component.literal("Blue Dream")));
		brick.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.NIGHT_VISION, 160))));
		List<Component> tooltip = brick.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
		assertEquals("Blue Dream Brick", tooltip.get(0).getString());
		// The line under the name is the translated name of the effect, in dark purple.
		assertEquals(Component.translatable(MobEffects.NIGHT_VISION.value().getDescriptionId()).getString(), tooltip.get(1).getString());
		assertEquals(ChatFormatting.DARK_PURPLE.getColor(), tooltip.get(1).getStyle().getColor());

		// One brick crafts into 20 nugs, and the nugs carry the bud name without the " Brick"
		// ending.
		ItemStack nugs = craft(brick);
		assertEquals(20, nugs.getCount());
		assertEquals("Blue Dream", nugs.getHoverName().getString());
	}

	@Test
	void typedBrickNamesGiveTheirBudName() {
		// "Skunk BRICK" becomes "Skunk", so the ending is matched without regard to case. "Haze",
		// which has no ending, stays as it is. A name that is only a space and the word is also
		// kept whole instead of being cut down to a blank name.
		assertEquals("Skunk", craft(brick(Component.literal("Skunk BRICK"))).getHoverName().getString());
		assertEquals("Haze", craft(brick(Component.literal("Haze"))).getHoverName().getString());
		assertEquals(" brick", craft(brick(Component.literal(" brick"))).getHoverName().getString());
		// A brick without a custom name crafts into nugs that have no custom name either.
		assertNull(craft(new ItemStack(item("weed_brick"))).get(DataComponents.CUSTOM_NAME));
	}
}
