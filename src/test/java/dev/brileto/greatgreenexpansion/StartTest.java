/*
 * Checks in one test that the mod's main and client setup both ran and that its mixins changed
 * vanilla classes. It reads registries, the point-of-interest state map, server networking and the
 * entity renderer registry, then uses reflection. Every check reads state built before the test
 * body starts, so the assertions can run in any order.
 */
package dev.brileto.greatgreenexpansion;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.block.GreatGreenBedBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModVillagers;
import dev.brileto.greatgreenexpansion.mixin.GameRendererAccessor;
import dev.brileto.greatgreenexpansion.network.GrowLightParticlesPayload;

import java.util.Arrays;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;

import org.junit.jupiter.api.Test;

/** S1: the loader boots the mod from fabric.mod.json, with its mixins applied, and both entrypoints run to their end. */
class StartTest extends ModTest {
	@Test
	void bootsBothEntrypointsWithMixinsApplied() {
		// main: registries, bed POI, villager, payload types
		assertNotNull(block("bong"));
		assertNotNull(item("joint"));
		// Passes if any state of any bed block is mapped to a point-of-interest type, which holds
		// only once the bed's POI has been registered.
		assertTrue(BuiltInRegistries.BLOCK.stream().filter(b -> b instanceof GreatGreenBedBlock)
				.flatMap(b -> b.getStateDefinition().getPossibleStates().stream()).anyMatch(PoiTypes.TYPE_BY_STATE::containsKey));
		assertTrue(BuiltInRegistries.VILLAGER_PROFESSION.containsKey(GreatGreenExpansionModVillagers.GARDENER_KEY));
		assertTrue(ServerPlayNetworking.canSend(player.connection, GrowLightParticlesPayload.TYPE));
		// client: renderers
		assertNotNull(EntityRendererRegistry.PROVIDERS.get(GreatGreenExpansionModEntities.GEEKPER));
		// mixins: a common injector and a client accessor
		assertTrue(Arrays.stream(LivingEntity.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("great_green_expansion$")));
		// A mixin accessor interface is implemented by its target class only after the mixin
		// applies, so this fails if the client mixins were skipped.
		assertTrue(GameRendererAccessor.class.isAssignableFrom(GameRenderer.class));
		// A non-null client player shows the client side got far enough to join a world.
		assertFalse(mc.player == null);
	}
}
