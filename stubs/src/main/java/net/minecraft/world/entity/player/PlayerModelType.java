// Stand-in for Minecraft's net.minecraft.world.entity.player.PlayerModelType.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
	SLIM, WIDE
}
