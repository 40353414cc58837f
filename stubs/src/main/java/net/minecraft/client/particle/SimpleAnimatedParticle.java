// Stand-in for Minecraft's net.minecraft.client.particle.SimpleAnimatedParticle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Inherits the opaque layer, while Minecraft's animated particle renders as translucent.
 */
public class SimpleAnimatedParticle extends SingleQuadParticle {
    protected final SpriteSet sprites;
    private int fadeColor = -1;

    protected SimpleAnimatedParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, float gravity) {
        super(level, x, y, z, sprites.first());
        this.sprites = sprites;
        this.gravity = gravity;
        this.friction = 0.91F;
    }

    public void setColor(int rgb) {
        setColor((rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F);
    }

    public void setFadeColor(int rgb) {
        fadeColor = rgb;
    }

    @Override
    public void tick() {
        super.tick();
        setSpriteFromAge(sprites);
        if (age > lifetime / 2) {
            setAlpha(1.0F - (float) (age - lifetime / 2) / lifetime);
            if (fadeColor != -1) {
                rCol += ((fadeColor >> 16 & 0xFF) / 255.0F - rCol) * 0.2F;
                gCol += ((fadeColor >> 8 & 0xFF) / 255.0F - gCol) * 0.2F;
                bCol += ((fadeColor & 0xFF) / 255.0F - bCol) * 0.2F;
            }
        }
    }
}
