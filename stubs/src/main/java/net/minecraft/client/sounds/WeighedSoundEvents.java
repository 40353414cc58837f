// Stand-in for Minecraft's net.minecraft.client.sounds.WeighedSoundEvents.
package net.minecraft.client.sounds;

import net.minecraft.resources.Identifier;

public record WeighedSoundEvents(Identifier location) {
}
