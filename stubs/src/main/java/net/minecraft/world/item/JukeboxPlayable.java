// Stand-in for Minecraft's net.minecraft.world.item.JukeboxPlayable.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public record JukeboxPlayable(ResourceKey<JukeboxSong> song) {
}
