/*
 * Checks several client details, each test on its own: the first-person pose of a smokable in use,
 * slot decorations, the gardener's outfit textures, the hose's pull on movement and block color
 * providers. Most tests drive the client player and read frame nodes or drawn GUI elements. The
 * mouth-item and hookah-tint tests first act on the server player or level, then copy the result
 * to the client. Checks read pose matrices, where m30 and m31 are the X and Y translation and m00
 * the X scale.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModVillagers;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** C10: in-hand poses, the GUI bars and mouth icon, the gardener's outfits, the hose's tug and the block tints. */
class ClientDetailsTest extends ModTest {
	@Test
	void smokablesAreHeldSteadyAtTheMouthInFirstPerson() {
		ItemStack yarty = new ItemStack(item("yarty"));
		mc.player.setItemInHand(InteractionHand.MAIN_HAND, yarty);
		yarty.use(mc.level, mc.player, InteractionHand.MAIN_HAND);
		// Twenty ticks of use come before the single frame whose item pose is checked.
		for (int i = 0; i < 20; i++) mc.tick();
		mc.gameRenderer.render(mc.getDeltaTracker(), true);
		SubmitNodeCollector.Node held = mc.gameRenderer.lastFrame.nodes.stream().filter(n -> n.kind().equals("item")).findFirst().orElseThrow();
		// raised 0.4 toward the mouth from the hand's rest, not vanilla's 0.5 drinking dip
		assertEquals(-0.52f - 0.4f, held.pose().m31(), 1e-3);
		assertEquals(0.56f + 0.6f, held.pose().m30(), 1e-3);
	}

	@Test
	void slotsShowKeefAndWaxBarsAndTheMouthItem() {
		GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
		ItemStack grinder = new ItemStack(item("grinder"));
		grinder.set(GreatGreenExpansionModDataComponents.KEEF_COUNT, 32);
		gui.itemDecorations(new Font(), grinder, 0, 0, null);
		// Only rectangles on row 15 belong to the bar.
		List<GuiGraphicsExtractor.Drawn> bar = gui.drawn.stream().filter(d -> d.minY() == 15).toList();
		// The backing is 13 wide and the fill is 6 wide for a keef count of 32 out of 64.
		assertEquals(List.of(13, 6), bar.stream().map(d -> d.maxX() - d.minX()).toList(), "backing and a 32/64 keef bar");
		gui.drawn.clear();
		ItemStack helmet = new ItemStack(Items.IRON_HELMET);
		player.getInventory().setItem(9, helmet);
		player.getInventory().setItem(10, new ItemStack(item("joint")));
		// Clicking the joint's slot and then the helmet's slot picks up the joint and drops it
		// onto the helmet, which stores it.
		click(slotOf(player.getInventory().getItem(10)), 0);
		click(slotOf(helmet), 0);
		gui.itemDecorations(new Font(), helmet, 0, 0, null);
		GuiGraphicsExtractor.Drawn icon = gui.drawn.stream().filter(d -> d.kind().equals("item")).findFirst().orElseThrow();
		assertTrue(((ItemStack) icon.subject()).is(item("joint")));
		// The stored joint is drawn as the first item icon, scaled to half size.
		assertEquals(0.5f, icon.pose().m00(), 1e-6, "at half size");
	}

	/** A villager's render state for the profession layer. */
	private static final class VillagerState extends HumanoidRenderState implements VillagerDataHolderRenderState {
		VillagerData data;

		@Override
		public VillagerData getVillagerData() {
			return data;
		}
	}

	@Test
	void theGardenerWearsItsOutfitForTheVillagerTypeWhenOneExists() {
		HumanoidModel<VillagerState> model = new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(), 64, 64).bakeRoot());
		// Builds the vanilla profession layer over a bare humanoid model, reading textures from
		// the client resource manager.
		VillagerProfessionLayer<VillagerState, HumanoidModel<VillagerState>> layer = new VillagerProfessionLayer<>(() -> model, mc.getResourceManager(), "villager");
		VillagerState state = new VillagerState();
		for (ResourceKey<VillagerType> type : List.of(VillagerType.DESERT, VillagerType.PLAINS)) {
			state.data = new VillagerData(BuiltInRegistries.VILLAGER_TYPE.get(type).orElseThrow(),
					BuiltInRegistries.VILLAGER_PROFESSION.get(GreatGreenExpansionModVillagers.GARDENER_KEY).orElseThrow(), 1);
			SubmitNodeCollector collector = new SubmitNodeCollector();
			layer.submit(new PoseStack(), collector, 0, state, 0, 0);
			// Node 1's texture must be the desert outfit for a desert gardener and the plain
			// gardener texture for plains.
			assertEquals(id("textures/entity/villager/profession/gardener" + (type == VillagerType.DESERT ? "_desert" : "") + ".png"),
					collector.nodes.get(1).renderType().texture());
		}
	}

	@Test
	void aHeldHoseTugsThePlayerBackTowardsItsHookah() {
		mc.player.snapTo(4.5, 64, 0.5, 0, 0);
		// The hose item points at a hookah at the origin, while the player stands at x = 4.5.
		mc.player.setItemInHand(InteractionHand.MAIN_HAND, HookahTubePipeItem.create(new BlockPos(0, 64, 0), 0, 1, false, -1));
		mc.player.setDeltaMovement(0.3, 0, 0);
		mc.tick();
		// Moving away at 0.3 must be cut below 0.25. The next check shows moving back at -0.3 is
		// left exactly as it was.
		assertTrue(mc.player.getDeltaMovement().x < 0.25, "walking away is dragged");
		mc.player.setDeltaMovement(-0.3, 0, 0);
		mc.tick();
		assertEquals(-0.3, mc.player.getDeltaMovement().x, 1e-9, "walking back is free");
		mc.player.snapTo(1.5, 64, 0.5, 0, 0);
		mc.player.setDeltaMovement(0.3, 0, 0);
		mc.tick();
		// At x = 1.5, within two blocks of the hookah, moving away keeps its full 0.3.
		assertEquals(0.3, mc.player.getDeltaMovement().x, 1e-9, "slack within two blocks");
	}

	@Test
	void blocksAreTinted() {
		int grass = GrassColor.getDefaultColor();
		int plant = mc.getBlockColors().getColor(block("great_green_plant").defaultBlockState(), mc.level, BlockPos.ZERO, 0);
		// Compares the blue, green and red bytes in turn (shifts 0, 8 and 16), each of which must
		// be brighter than the default grass color's.
		for (int shift = 0; shift < 24; shift += 8) assertTrue((plant >> shift & 0xFF) > (grass >> shift & 0xFF), "lightened toward white");
		// -1 is the result when no tint applies, so any other value shows a tint provider ran even
		// with no level or position.
		assertTrue(mc.getBlockColors().getColor(block("geekper_head").defaultBlockState(), null, null, 0) != -1, "foliage tint");
		// a dyed second-style hookah placed on the server shows its dye on the client
		BlockPos below = new BlockPos(0, 63, 3);
		level.setBlock(below, Blocks.GLOWSTONE.defaultBlockState(), 3);
		ItemStack hookah = new ItemStack(item("hookah_style2"));
		hookah.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366AA));
		// The dyed hookah is placed on the server on top of the glowstone block.
		useOn(hookah, below, Direction.UP);
		BlockPos pos = below.above();
		mc.level.setBlock(pos, level.getBlockState(pos), 3);
		// Copying the state and then sending the block entity's update packet carries the dye to
		// the client block entity.
		player.connection.send(((HookahBlockEntity) level.getBlockEntity(pos)).getUpdatePacket());
		// With the level and position, the dye 0x3366AA comes back with full alpha; without them,
		// the provider falls back to DEFAULT_TINT.
		assertEquals(0xFF3366AA, mc.getBlockColors().getColor(mc.level.getBlockState(pos), mc.level, pos, 0));
		assertEquals(HookahBlockEntity.DEFAULT_TINT, mc.getBlockColors().getColor(mc.level.getBlockState(pos), null, null, 0));
	}
}
