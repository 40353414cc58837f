// Stand-in for Minecraft's net.minecraft.world.inventory.tooltip.BundleTooltip.
package net.minecraft.world.inventory.tooltip;

import net.minecraft.world.item.component.BundleContents;

public record BundleTooltip(BundleContents contents) implements TooltipComponent {
}
