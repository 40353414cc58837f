/*
 * Checks render layers added to vanilla entities: faded eyes and drool on an axolotl, driven by
 * attachments; a leaf model on an axolotl named Geekalotl; and an item at the mouth taken from the
 * worn helmet. axolotl() places a fresh axolotl in the client level. frame renders and returns
 * every node, and drawn matches nodes by texture.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.client.geekalotl.Geekalotl;
import dev.brileto.greatgreenexpansion.client.geekalotl.GeekalotlLeafModel;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** C7: the faded-eyes, laced-drool, geekalotl-leaf and mouth-cosmetic layers, as the frame draws them. */
class LayersTest extends ModTest {
	/**
	 * The path includes the vanilla entity id and variant name, so it matches only an axolotl of
	 * the variant a fresh one gets here.
	 */
	private static final Identifier EYES = id("textures/entity/faded_eyes/minecraft/axolotl/axolotl_lucy.png");

	private List<SubmitNodeCollector.Node> frame() {
		mc.gameRenderer.render(mc.getDeltaTracker(), true);
		return mc.gameRenderer.lastFrame.nodes;
	}

	private static boolean drawn(List<SubmitNodeCollector.Node> nodes, Identifier texture) {
		// Nodes without a render type are skipped, so they never match a texture.
		return nodes.stream().anyMatch(n -> n.renderType() != null && n.renderType().texture().equals(texture));
	}

	private Axolotl axolotl() {
		Axolotl axolotl = new Axolotl(EntityTypes.AXOLOTL, mc.level);
		axolotl.snapTo(0.5, 0, 3.5, 0, 0);
		mc.level.addEntity(axolotl);
		return axolotl;
	}

	@Test
	void fadedEyesAndDroolFollowTheSyncedAttachments() {
		Axolotl axolotl = axolotl();
		List<SubmitNodeCollector.Node> nodes = frame();
		// Before any attachment is set, neither the eyes nor the drool is drawn.
		assertTrue(!drawn(nodes, EYES) && !drawn(nodes, id("textures/entity/laced_drool.png")));
		axolotl.setAttached(GreatGreenExpansionModAttachments.FADED_EYES, true);
		// The eyes must appear in a node whose order is 4 and whose texture is EYES.
		assertTrue(frame().stream().anyMatch(n -> n.order() == 4 && n.renderType().texture().equals(EYES)), "faded eyes drawn over the axolotl");
		axolotl.setAttached(GreatGreenExpansionModAttachments.LACED_DROOL, true);
		assertTrue(drawn(frame(), id("textures/entity/laced_drool.png")), "the drool strand hangs");
		axolotl.removeAttached(GreatGreenExpansionModAttachments.FADED_EYES);
		axolotl.removeAttached(GreatGreenExpansionModAttachments.LACED_DROOL);
		nodes = frame();
		// Removing both attachments must remove both layers on the next frame.
		assertTrue(!drawn(nodes, EYES) && !drawn(nodes, id("textures/entity/laced_drool.png")), "the flags clear with the attachments");
	}

	@Test
	void anAxolotlNamedGeekalotlWearsLeaves() {
		Axolotl axolotl = axolotl();
		// An unnamed axolotl shows no leaves.
		assertTrue(!drawn(frame(), Geekalotl.ADULT_TEXTURE));
		axolotl.setCustomName(Component.literal("Geekalotl"));
		// Naming it adds a GeekalotlLeafModel node drawn with the adult texture.
		assertTrue(frame().stream().anyMatch(n -> n.subject() instanceof GeekalotlLeafModel && n.renderType().texture().equals(Geekalotl.ADULT_TEXTURE)));
	}

	@Test
	void aJointStoredInTheHelmetShowsAtTheMouth() {
		// the server player puts a joint in a helmet; the client player wears the synced helmet, seen from behind
		ItemStack helmet = new ItemStack(Items.IRON_HELMET);
		player.getInventory().setItem(9, helmet);
		player.getInventory().setItem(10, new ItemStack(item("joint")));
		click(slotOf(player.getInventory().getItem(10)), 0);
		click(slotOf(helmet), 0);
		// The client player wears a copy of the server-edited helmet, with the joint stored inside
		// it.
		mc.player.setItemSlot(EquipmentSlot.HEAD, helmet.copy());
		mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		try {
			// The joint must be the only item node in the frame.
			assertEquals(List.of(id("joint")), frame().stream().filter(n -> n.kind().equals("item")).map(SubmitNodeCollector.Node::subject).toList());
		} finally {
			// Restoring first person in finally keeps a failed assertion from changing the camera
			// for later tests.
			mc.options.setCameraType(CameraType.FIRST_PERSON);
		}
	}
}
