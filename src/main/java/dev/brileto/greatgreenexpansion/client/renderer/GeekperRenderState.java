package dev.brileto.greatgreenexpansion.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Per-frame render state filled in {@code extractRenderState} by
 * {@link GeekperRenderer} and {@link LaceperRenderer}.
 */
@Environment(EnvType.CLIENT)
public class GeekperRenderState extends LivingEntityRenderState {

    /** Swell progress used to scale the body; clamped to 0..1 when scaling. */
    public float swelling;

}
