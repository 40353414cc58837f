// Stand-in for Minecraft's net.minecraft.world.inventory.ClickAction.
package net.minecraft.world.inventory;

public enum ClickAction {
	PRIMARY, SECONDARY
}
