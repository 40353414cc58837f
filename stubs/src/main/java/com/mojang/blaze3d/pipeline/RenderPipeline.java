// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderPipeline.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
}
