/*
 * Registers the grinder keef menu type under the mod namespace and keeps it in GRINDER_KEEF, which
 * stays null until load has run.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.menu.GrinderKeefMenu;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public class GreatGreenExpansionModMenus {
	public static MenuType<GrinderKeefMenu> GRINDER_KEEF;

	public static void load() {
		// GrinderKeefMenu::new is the factory the game calls to build the menu on the client, and
		// VANILLA_SET keeps the menu type enabled wherever vanilla features are.
		GRINDER_KEEF = Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath("great_green_expansion", "grinder_keef"), new MenuType<>(GrinderKeefMenu::new, FeatureFlags.VANILLA_SET));
	}
}
