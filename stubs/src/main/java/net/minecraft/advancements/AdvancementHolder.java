// Stand-in for Minecraft's net.minecraft.advancements.AdvancementHolder.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {
}
