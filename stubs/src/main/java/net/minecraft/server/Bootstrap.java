// Stand-in for Minecraft's net.minecraft.server.Bootstrap.
package net.minecraft.server;

public final class Bootstrap {
	private static volatile boolean isBootstrapped;
	private static final String[] CONTENT = {
		"net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.core.component.DataComponents",
		"net.minecraft.world.level.material.Fluids", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
		"net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.world.entity.EntityType", "net.minecraft.world.entity.EntityTypes", "net.minecraft.world.effect.MobEffects",
		"net.minecraft.world.item.alchemy.Potions", "net.minecraft.world.inventory.MenuType", "net.minecraft.world.entity.ai.village.poi.PoiTypes",
		"net.minecraft.world.entity.npc.villager.VillagerProfession", "net.minecraft.world.entity.npc.villager.VillagerType",
		"net.minecraft.world.item.CreativeModeTabs", "net.minecraft.world.item.crafting.RecipeSerializer", "net.minecraft.world.entity.ai.attributes.Attributes"
	};

	private Bootstrap() {}

	/**
	 * Only loads the listed classes and skips any that are missing. Minecraft's bootstrap also
	 * registers built-in content, freezes the registries and redirects standard output.
	 */
	public static synchronized void bootStrap() {
		if (isBootstrapped) return;
		isBootstrapped = true;
		for (String name : CONTENT) {
			try {
				Class.forName(name, true, Bootstrap.class.getClassLoader());
			} catch (ClassNotFoundException ignored) {
			}
		}
	}
}
