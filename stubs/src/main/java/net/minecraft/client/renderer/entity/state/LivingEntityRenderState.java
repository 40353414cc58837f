// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.LivingEntityRenderState.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot, yRot, xRot;
    public float walkAnimationPos, walkAnimationSpeed;
    public boolean isBaby;
    public boolean hasRedOverlay;
}
