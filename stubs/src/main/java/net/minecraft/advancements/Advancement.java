// Stand-in for Minecraft's net.minecraft.advancements.Advancement.
package net.minecraft.advancements;

public record Advancement(AdvancementRequirements requirements) {
}
