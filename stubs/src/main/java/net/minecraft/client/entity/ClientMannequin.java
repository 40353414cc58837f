// Stand-in for Minecraft's net.minecraft.client.entity.ClientMannequin.
package net.minecraft.client.entity;

import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.core.ClientAsset;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class ClientMannequin extends Avatar {
    private final ClientAvatarState avatarState = new ClientAvatarState();

    public ClientMannequin(Level level, PlayerSkinRenderCache skinRenderCache) {
        super(EntityTypes.MANNEQUIN, level);
    }

    public ClientAvatarState avatarState() {
        return avatarState;
    }

    /**
     * This always returns the default wide Steve skin, and the skinRenderCache constructor
     * argument is unused. Minecraft resolves a mannequin's skin from its profile.
     */
    public PlayerSkin getSkin() {
        return new PlayerSkin(new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace("entity/player/wide/steve")), null, null, PlayerModelType.WIDE, true);
    }

    public @Nullable Component belowNameDisplay() {
        return getCustomName();
    }
}
