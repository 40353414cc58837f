// Stand-in for Minecraft's net.minecraft.world.inventory.RecipeBookMenu.
package net.minecraft.world.inventory;

public abstract class RecipeBookMenu extends AbstractContainerMenu {
	public RecipeBookMenu(MenuType<?> menuType, int containerId) {
		super(menuType, containerId);
	}
}
