/*
 * Crafts the mod's infusing recipes and checks which input components reach the result. These are
 * suspicious stew effects as the infusion, POTENCY_BOOST, damage, dye and a brick's custom name.
 * Results of one craft feed the next, so the keef made early carries its infusion and boost into
 * the joint and brownie crafts.
 */
package dev.brileto.greatgreenexpansion.recipe;

import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.POTENCY_BOOST;
import static net.minecraft.core.component.DataComponents.CUSTOM_NAME;
import static net.minecraft.core.component.DataComponents.DYED_COLOR;
import static net.minecraft.core.component.DataComponents.SUSPICIOUS_STEW_EFFECTS;
import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.item.BrickItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import org.junit.jupiter.api.Test;

/** R2: shapeless and shaped infusing crafts pass the inputs' infusion, boost, wear, dye and bud name on. */
class InfusingRecipeTest extends ModTest {
	/**
	 * One night vision entry of 100; results are compared with it by equality.
	 */
	private static final SuspiciousStewEffects INFUSION =
			new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.NIGHT_VISION, 100)));

	private ItemStack stack(String path, int count) {
		return new ItemStack(item(path), count);
	}

	@Test
	void shapelessAndShapedResultsTakeTheInfusionBoostAndWear() {
		ItemStack stew = new ItemStack(Items.SUSPICIOUS_STEW);
		stew.set(SUSPICIOUS_STEW_EFFECTS, INFUSION);
		// Plain keef with the effects stew gives infused keef carrying the same effects.
		ItemStack keef = craft(stack("keef", 1), stew);
		assertEquals(item("infused_keef"), keef.getItem());
		assertEquals(INFUSION, keef.get(SUSPICIOUS_STEW_EFFECTS));
		assertFalse(keef.has(POTENCY_BOOST), "no boost in, none out");
		// The boost is set on the result by hand, so later crafts show it being passed on.
		keef.set(POTENCY_BOOST, 2);

		ItemStack joint = stack("joint", 1);
		joint.setDamageValue(1);
		// Keef, an empty slot and a joint damaged by 1 give an infused joint that carries the
		// infusion, boost 2 and that damage.
		ItemStack infused = craft(keef.copy(), ItemStack.EMPTY, joint);
		assertEquals(item("infused_joint"), infused.getItem());
		assertEquals(INFUSION, infused.get(SUSPICIOUS_STEW_EFFECTS));
		assertEquals(2, infused.get(POTENCY_BOOST));
		assertEquals(1, infused.getDamageValue(), "the joint's wear");

		ItemStack sugar = new ItemStack(Items.SUGAR), cocoa = new ItemStack(Items.COCOA_BEANS);
		// Two sugar, the infused keef, two cocoa and wheat make a brownie that takes the keef's
		// infusion and boost.
		ItemStack brownie = craft(sugar, keef.copy(), sugar.copy(), cocoa, new ItemStack(Items.WHEAT), cocoa.copy());
		assertEquals(item("weed_brownie"), brownie.getItem());
		assertEquals(INFUSION, brownie.get(SUSPICIOUS_STEW_EFFECTS));
		assertEquals(2, brownie.get(POTENCY_BOOST));
		// The cookie pattern is placed after three empty slots and uses plain keef, so the result
		// has no infusion.
		ItemStack cookies = craft(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY,
				new ItemStack(Items.WHEAT), new ItemStack(Items.COCOA_BEANS), new ItemStack(Items.WHEAT), ItemStack.EMPTY, stack("keef", 1));
		assertEquals(4, cookies.getCount(), "the shape fits anywhere in the grid");
		assertFalse(cookies.has(SUSPICIOUS_STEW_EFFECTS));
	}

	@Test
	void dyeGoesOnlyToResultsThatShowItAndABrickGivesItsBudName() {
		ItemStack battery = stack("battery", 1);
		battery.set(DYED_COLOR, new DyedItemColor(0x3C8527));
		// A dyed battery passes its exact rgb, 0x3C8527, to the cartridge result.
		assertEquals(0x3C8527, craft(battery, stack("slick_cartridge", 1)).get(DYED_COLOR).rgb());
		ItemStack joint = stack("joint", 1);
		joint.set(DYED_COLOR, new DyedItemColor(0x3C8527));
		assertNull(craft(joint, stack("infused_keef", 1)).get(DYED_COLOR), "an infused joint shows no dye");

		ItemStack brick = stack("weed_brick", 1);
		// The brick's name comes from BrickItem.brickName, so the craft has to read the bud name
		// back out of it to get "Haze".
		brick.set(CUSTOM_NAME, BrickItem.brickName(Component.literal("Haze")));
		brick.set(SUSPICIOUS_STEW_EFFECTS, INFUSION);
		ItemStack nugs = craft(brick);
		// A single brick crafts on its own into 20 nugs that keep its infusion.
		assertEquals(20, nugs.getCount());
		assertEquals("Haze", nugs.getHoverName().getString());
		assertEquals(INFUSION, nugs.get(SUSPICIOUS_STEW_EFFECTS));
		// A moonrock brick with no name gives moonrocks with boost 1 and no custom name.
		ItemStack moonrocks = craft(stack("moonrock_brick", 1));
		assertEquals(1, moonrocks.get(POTENCY_BOOST), "the moonrock brick's own boost");
		assertFalse(moonrocks.has(CUSTOM_NAME));
	}
}
