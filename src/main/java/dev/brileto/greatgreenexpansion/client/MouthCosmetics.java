package dev.brileto.greatgreenexpansion.client;

import com.google.common.collect.MapMaker;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.item.HelmetCosmetic;

import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Client side of mouth cosmetics: decodes the item stored in a helmet, holds per-item
 * placements and registers {@link MouthCosmeticLayer} on the wearers' renderers.
 */
@Environment(EnvType.CLIENT)
public final class MouthCosmetics {

	private MouthCosmetics() {
	}

	/**
	 * How an item is seated in the mouth.
	 *
	 * @param mouthU  horizontal mouth point on the sprite, as a 0-1 fraction
	 * @param mouthV  vertical mouth point on the sprite, as a 0-1 fraction
	 * @param pitch   degrees about the X axis
	 * @param scale   sprite scale
	 */
	public record Placement(float mouthU, float mouthV, float pitch, float scale) {
	}

	/** Placement for the joints and for any item without its own. */
	public static final Placement DEFAULT = new Placement(0.9166667F, 0.9166667F, 55.0F, 0.26F);

	public static void init() {
		// Decoded stacks were built with the level's registry access, so they are dropped when the
		// client disconnects.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> DECODED.clear());
		registerLayer();
	}

	/**
	 * The item stored in a cosmetic helmet, or EMPTY.
	 */
	public static ItemStack storedIn(ItemStack helmet) {
		if (helmet.isEmpty() || !HelmetCosmetic.isHelmet(helmet)) {
			return ItemStack.EMPTY;
		}
		CustomData data = helmet.get(DataComponents.CUSTOM_DATA);
		if (data == null) {
			return ItemStack.EMPTY;
		}
		// cached by the custom data component
		ItemStack cached = DECODED.get(data);
		if (cached != null) {
			return cached;
		}
		// Without a level there is no registry access; EMPTY is returned uncached, so decoding is
		// tried again on a later call.
		ClientLevel level = Minecraft.getInstance().level;
		if (level == null) {
			return ItemStack.EMPTY;
		}
		ItemStack decoded = HelmetCosmetic.decode(data, level.registryAccess());
		// Weak keys in MapMaker compare by identity, so only the same component instance is a
		// cache hit; an equal copy is decoded again.
		DECODED.put(data, decoded);
		return decoded;
	}

	/** The placement for an item, falling back to {@link #DEFAULT}. */
	public static Placement placement(ItemStack item) {
		// Filled on the first call and reused after that.
		if (placements == null) {
			Placement joint = DEFAULT;
			// Map.of rejects duplicate keys. The fractions are sprite positions: 57/64 is 0.890625
			// of the sprite's width.
			placements = Map.of(
					GreatGreenExpansionModItems.JOINT, joint,
					GreatGreenExpansionModItems.INFUSED_JOINT, joint,
					GreatGreenExpansionModItems.ROACH, new Placement(11.0F / 18.0F, 41.0F / 72.0F, 55.0F, 0.26F),
					GreatGreenExpansionModItems.BLUNT, new Placement(57.0F / 64.0F, 57.0F / 64.0F, 52.0F, 0.25F),
					GreatGreenExpansionModItems.BENT_PIPE, new Placement(23.0F / 32.0F, 61.0F / 64.0F, 48.0F, 0.34F),
					GreatGreenExpansionModItems.CHURCHWARDEN_PIPE, new Placement(13.0F / 16.0F, 61.0F / 64.0F, 52.0F, 0.40F),
					GreatGreenExpansionModItems.CORN_COB_PIPE, new Placement(13.0F / 16.0F, 59.0F / 64.0F, 45.0F, 0.34F),
					GreatGreenExpansionModItems.FULL_BENT_PIPE, new Placement(59.0F / 64.0F, 13.0F / 64.0F, 0.0F, 0.34F));
		}
		// Items with no entry, including non-smokables, get DEFAULT.
		return placements.getOrDefault(item.getItem(), DEFAULT);
	}

	// Decoded stored items per custom data component; weak keys let unused entries go,
	// and the cache is cleared on disconnect.
	private static final Map<CustomData, ItemStack> DECODED = new MapMaker().weakKeys().makeMap();

	private static Map<Item, Placement> placements;

	// entity types whose renderers get the mouth cosmetic layer
	private static final Set<EntityType<?>> WEARERS = Set.of(
			EntityTypes.PLAYER, EntityTypes.MANNEQUIN, EntityTypes.ARMOR_STAND,
			EntityTypes.ZOMBIE, EntityTypes.HUSK, EntityTypes.DROWNED, EntityTypes.GIANT,
			EntityTypes.SKELETON, EntityTypes.STRAY, EntityTypes.WITHER_SKELETON,
			EntityTypes.BOGGED, EntityTypes.PARCHED);

	private static void registerLayer() {
		LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, renderer, helper, context) -> {
			// Requiring a HeadedModel here is what keeps the layer's HeadedModel cast from
			// failing.
			if (WEARERS.contains(entityType) && renderer.getModel() instanceof HeadedModel) {
				helper.register(new MouthCosmeticLayer<>(renderer));
			}
		});
	}

}
