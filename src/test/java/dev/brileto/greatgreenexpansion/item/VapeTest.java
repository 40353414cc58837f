/*
 * Tests vapes that wear down one damage point per 80-tick hit. A yarty at its last point turns
 * into a battery that keeps its dye colour. Every disposable is used up instead. The infiniyart
 * only grants its double jump after the server config allows it.
 */
package dev.brileto.greatgreenexpansion.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import org.junit.jupiter.api.Test;

class VapeTest extends ModTest {
	@Test
	void wornOutYartyLeavesABatteryOfItsColourAndADispoIsUsedUp() {
		// Damage starts at 98. The first hit takes it to 99, and the next hit, at 99, is the one
		// that leaves the battery behind.
		ItemStack yarty = hold("yarty");
		yarty.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3355AA));
		yarty.setDamageValue(98);
		use();
		tick(80);
		assertEquals(99, yarty.getDamageValue());
		assertEquals(3600, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration());
		// Amplifier 1 means the hit gives Speed at level II.
		assertEquals(1, player.getEffect(MobEffects.SPEED).getAmplifier());
		tick(20);
		use();
		tick(80);
		ItemStack battery = player.getMainHandItem();
		assertTrue(battery.is(item("battery")));
		assertEquals(new DyedItemColor(0x3355AA), battery.get(DataComponents.DYED_COLOR));

		// Each disposable starts at damage 99, so one hit must empty the hand. The 20 ticks before
		// each use separate it from the previous hit.
		for (String dispo : new String[] {"stickdispo", "genericdispo", "muhadispo1", "muhadispo2", "acedispo"}) {
			hold(dispo).setDamageValue(99);
			tick(20);
			use();
			tick(80);
			assertTrue(player.getMainHandItem().isEmpty(), dispo);
		}
	}

	@Test
	void infiniyartGrantsTheDoubleJumpOnlyWhenAllowed() {
		ItemStack vape = hold("infiniyart");
		use();
		tick(80);
		assertEquals(2, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getAmplifier());
		assertFalse(player.hasAttached(GreatGreenExpansionModAttachments.INFINIYART_DOUBLE_JUMP));
		GreatGreenExpansionServerConfig.allowInfiniyartDoubleJump = true;
		tick(20);
		use();
		tick(80);
		assertTrue(InfiniyartDoubleJump.active(player));
		assertSame(vape, player.getMainHandItem());
	}
}
