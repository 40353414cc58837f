// Stand-in for Minecraft's net.minecraft.world.entity.player.PlayerSkin.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset body, ClientAsset cape, ClientAsset elytra, PlayerModelType model, boolean secure) {
}
