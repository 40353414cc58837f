// Stand-in for Minecraft's net.minecraft.stats.RecipeBook.
package net.minecraft.stats;

public class RecipeBook {
}
