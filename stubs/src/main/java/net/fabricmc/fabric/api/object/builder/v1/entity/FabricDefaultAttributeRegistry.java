// Stand-in for Fabric's net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public final class FabricDefaultAttributeRegistry {
	private FabricDefaultAttributeRegistry() {
	}

	public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder builder) {
		DefaultAttributes.SUPPLIERS.put(type, builder.build());
	}
}
