/*
 * Registers four potions built on the mod's FADED and LACED effects and keeps their registry
 * holders, which the creative tab code reads when it builds potion stacks.
 */
package dev.brileto.greatgreenexpansion.init;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;

public class GreatGreenExpansionModPotions {
	public static Holder<Potion> FADED;
	public static Holder<Potion> LONG_FADED;
	public static Holder<Potion> LACED;
	public static Holder<Potion> LONG_LACED;

	public static void load() {
		// Durations are in ticks at 20 per second: faded lasts 3600 (3 minutes) or 9600 (8
		// minutes), and laced lasts 900 (45 seconds) or 1800 (90 seconds).
		FADED = register(
				"faded",
				new Potion("faded", new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 3600))
		);
		// The long variant reuses the base potion's name, so it is stored under its own registry
		// id but shares the base potion's name.
		LONG_FADED = register(
				"long_faded",
				new Potion("faded", new MobEffectInstance(GreatGreenExpansionModMobEffects.FADED, 9600))
		);
		LACED = register(
				"laced",
				new Potion("laced", new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, 900))
		);
		LONG_LACED = register(
				"long_laced",
				new Potion("laced", new MobEffectInstance(GreatGreenExpansionModMobEffects.LACED, 1800))
		);
	}

	private static Holder<Potion> register(String name, Potion potion) {
		return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.fromNamespaceAndPath("great_green_expansion", name), potion);
	}
}
