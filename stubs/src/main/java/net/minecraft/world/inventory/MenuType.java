// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {
	public static final MenuType<AnvilMenu> ANVIL = register("anvil", AnvilMenu::new);
	private final MenuSupplier<T> constructor;

	/**
	 * Drops requiredFeatures, unlike Minecraft, which keeps them for feature-flag checks.
	 */
	public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
		this.constructor = constructor;
	}

	private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuSupplier<T> constructor) {
		return Registry.register(BuiltInRegistries.MENU, name, new MenuType<>(constructor, FeatureFlags.VANILLA_SET));
	}

	public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T create(int containerId, Inventory inventory);
	}
}
