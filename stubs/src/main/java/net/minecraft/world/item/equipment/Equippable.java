// Stand-in for Minecraft's net.minecraft.world.item.equipment.Equippable.
package net.minecraft.world.item.equipment;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Only the slot and asset are kept, whereas Minecraft's record also carries the equip sound,
 * camera overlay, allowed entities and more.
 */
public record Equippable(EquipmentSlot slot, Optional<ResourceKey<EquipmentAsset>> assetId) {
	public static Builder builder(EquipmentSlot slot) { return new Builder(slot); }

	public static final class Builder {
		private final EquipmentSlot slot;
		private ResourceKey<EquipmentAsset> asset;

		private Builder(EquipmentSlot slot) { this.slot = slot; }
		public Builder setAsset(ResourceKey<EquipmentAsset> asset) { this.asset = asset; return this; }
		public Equippable build() { return new Equippable(slot, Optional.ofNullable(asset)); }
	}
}
