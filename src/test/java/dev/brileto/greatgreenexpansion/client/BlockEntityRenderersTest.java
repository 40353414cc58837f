/*
 * Checks three block entity renderers by rendering real frames and reading the recorded draw
 * nodes: the brick press ram's height, the grinder's items and turning plate, and the hookah
 * hoses. Each test places a block on the server level, copies it to the client with sync, ticks
 * the client, then renders and filters lastFrame's nodes by kind. Positions come from each node's
 * pose matrix, where m31 is the Y translation. Hose vertices are measured from the origin.
 */
package dev.brileto.greatgreenexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.block.BrickPressBlock;
import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.IndustrialGrinderBlockEntity;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** C5: the brick press, industrial grinder and hookah renderers, drawn by the frame from the client level. */
class BlockEntityRenderersTest extends ModTest {
	/**
	 * All three tests use this one position, so sync always copies whatever the test last placed
	 * here.
	 */
	private final BlockPos pos = new BlockPos(3, 64, 0);

	/** The server's block and block entity data reach the client, as the chunk sync sends them. */
	private void sync() {
		// The server's state is copied first, so the block entity data sent next finds a matching
		// block on the client.
		mc.level.setBlock(pos, level.getBlockState(pos), 3);
		// Blocks without a block entity only need their state copied, so no packet is sent.
		if (level.getBlockEntity(pos) != null) player.connection.send(ClientboundBlockEntityDataPacket.create(level.getBlockEntity(pos)));
	}

	private List<SubmitNodeCollector.Node> frame(String kind) {
		mc.gameRenderer.render(mc.getDeltaTracker(), true);
		return mc.gameRenderer.lastFrame.nodes.stream().filter(n -> n.kind().equals(kind)).toList();
	}

	private float ramY() {
		// Takes the first block node whose state has PART set to RAM and returns its Y
		// translation; orElseThrow fails the test if no ram was drawn.
		return frame("block").stream().filter(n -> ((BlockState) n.subject()).getValue(BrickPressBlock.PART) == BrickPressBlock.Part.RAM)
				.findFirst().orElseThrow().pose().m31();
	}

	/** The nearest hose point to the camera. */
	@SuppressWarnings("unchecked")
	private static double near(List<SubmitNodeCollector.Node> hoses) {
		// Each hose node carries its vertex list, and the distance is measured from the origin;
		// orElseThrow fails if no vertex was drawn.
		return hoses.stream().flatMap(n -> ((List<SubmitNodeCollector.Vertex>) n.subject()).stream())
				.mapToDouble(v -> Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z)).min().orElseThrow();
	}

	@Test
	void brickPressRamSlamsDownWhenPressing() {
		mc.player.snapTo(0.5, 64, 0.5, 0, 0);
		level.setBlock(pos, block("brick_press").defaultBlockState(), 3);
		sync();
		float idle = ramY();
		assertEquals(2, frame("block").size(), "ram and wheel");
		// The stage is set on the client level only, so the ram's movement shown here comes from
		// the client side alone.
		mc.level.setBlock(pos, mc.level.getBlockState(pos).setValue(BrickPressBlock.STAGE, BrickPressBlock.Stage.PRESSING), 3);
		for (int i = 0; i < 12; i++) mc.tick();
		// After twelve ticks the ram must sit 6.75 pixels lower, that is 6.75 / 16 = 0.421875
		// blocks below its idle height.
		assertEquals(idle - 6.75f / 16f, ramY(), 1e-4);
	}

	@Test
	void industrialGrinderShowsTrayLeavesAndSpinsItsPlate() {
		mc.player.snapTo(0.5, 64, 0.5, 0, 0);
		level.setBlock(pos, block("industrial_grinder").defaultBlockState(), 3);
		IndustrialGrinderBlockEntity grinder = (IndustrialGrinderBlockEntity) level.getBlockEntity(pos);
		// the first leaf goes into the throat and starts the grinder
		for (int i = 0; i < 4; i++) grinder.insertLeaf();
		sync();
		// Six client ticks pass between the sync and the frame that is checked.
		for (int i = 0; i < 6; i++) mc.tick();
		assertEquals(4, frame("item").size(), "three leaves on the tray and one in the throat");
		var plate = frame("block").get(0).pose();
		mc.tick();
		// One more tick must change the pose of the first block node, the plate.
		assertNotEquals(plate, frame("block").get(0).pose(), "the plate turns");
	}

	@Test
	void hookahHosesHangDockedAndReachTheHandThatHoldsThem() {
		mc.player.snapTo(0.5, 64, 0.5, 0, 0);
		level.setBlock(pos, block("hookah").defaultBlockState(), 3);
		sync();
		assertEquals(4, frame("custom_geometry").size(), "four docked hoses");
		// While docked, every hose point is more than two blocks from the origin.
		assertTrue(near(frame("custom_geometry")) > 2);
		((HookahBlockEntity) level.getBlockEntity(pos)).grabPipe(level.getBlockState(pos), 0, player);
		sync();
		mc.player.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem().copy());
		List<SubmitNodeCollector.Node> hoses = frame("custom_geometry");
		assertEquals(4, hoses.size());
		// All four hoses are still drawn, but one now ends within 1.5 blocks of the origin.
		assertTrue(near(hoses) < 1.5, "the held hose ends at the hand, by the camera");
	}
}
