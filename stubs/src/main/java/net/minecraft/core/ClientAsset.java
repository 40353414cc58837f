// Stand-in for Minecraft's net.minecraft.core.ClientAsset.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
	Identifier id();

	record ResourceTexture(Identifier id, Identifier texturePath) implements ClientAsset {
		public ResourceTexture(Identifier id) { this(id, id.withPath(p -> "textures/" + p + ".png")); }
	}
}
