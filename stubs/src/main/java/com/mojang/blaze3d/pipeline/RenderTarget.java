// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderTarget.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width;
    public int height;
    public boolean allocated = true;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only clears the flag; Minecraft's frees GPU textures.
     */
    public void destroyBuffers() {
        allocated = false;
    }
}
