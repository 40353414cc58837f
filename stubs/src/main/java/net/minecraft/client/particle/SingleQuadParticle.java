// Stand-in for Minecraft's net.minecraft.client.particle.SingleQuadParticle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Keeps only colour, alpha, size and sprite and builds no quad, unlike Minecraft's, which emits a
 * camera-facing quad each frame.
 */
public class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    protected TextureAtlasSprite sprite;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
        super(level, x, y, z);
        this.sprite = sprite;
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) {
        super(level, x, y, z, xd, yd, zd);
        this.sprite = sprite;
    }

    protected Layer getLayer() {
        return Layer.OPAQUE;
    }

    @Override
    public Particle scale(float scale) {
        quadSize *= scale;
        return super.scale(scale);
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) setSprite(sprites.get(age, lifetime));
    }

    public enum Layer {
        OPAQUE, TRANSLUCENT
    }
}
