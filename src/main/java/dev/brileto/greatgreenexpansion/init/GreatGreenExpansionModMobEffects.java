/*
 * Registers two mob effects, faded and laced, in the built-in mob effect registry under the
 * great_green_expansion namespace and keeps holders for them in static fields; load must run
 * before FADED or LACED is read, since both stay null until then.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.potion.FadedMobEffect;
import dev.brileto.greatgreenexpansion.potion.LacedMobEffect;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class GreatGreenExpansionModMobEffects {
	public static Holder<MobEffect> FADED;
	public static Holder<MobEffect> LACED;

	public static void load() {
		FADED = register("faded", FadedMobEffect::new);
		LACED = register("laced", LacedMobEffect::new);
	}

	/**
	 * Returns a holder wrapping the registered instance.
	 */
	private static Holder<MobEffect> register(String registryname, Supplier<MobEffect> element) {
		Identifier id = Identifier.fromNamespaceAndPath("great_green_expansion", registryname);
		MobEffect registered = Registry.register(BuiltInRegistries.MOB_EFFECT, id, element.get());
		return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(registered);
	}
}
