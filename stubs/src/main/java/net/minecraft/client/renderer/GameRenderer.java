// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private @Nullable Identifier postEffectId;
    private boolean effectActive;

    public Camera mainCamera() {
        return mainCamera;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    public @Nullable Identifier currentPostEffect() {
        return effectActive ? postEffectId : null;
    }
}
