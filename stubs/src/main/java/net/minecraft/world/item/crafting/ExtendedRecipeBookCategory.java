// Stand-in for Minecraft's net.minecraft.world.item.crafting.ExtendedRecipeBookCategory.
package net.minecraft.world.item.crafting;

public interface ExtendedRecipeBookCategory {
}
