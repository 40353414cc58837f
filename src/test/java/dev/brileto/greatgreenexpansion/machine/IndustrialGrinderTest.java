/*
 * Tests the industrial grinder. Leaves go in one per click into a queue limited to QUEUE_CAPACITY,
 * and each leaf is ground in GRIND_TICKS into 3 nugs, with keef going to a bin. An empty-hand
 * click collects the nugs. Clicking the drive motor opens a take-only keef menu, whose client
 * screen draws a hopper panel. Hoppers may push leaves through some faces and pull nugs from the
 * bottom. Breaking drops the queue, the nugs and the grinder.
 */
package dev.brileto.greatgreenexpansion.machine;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.block.IndustrialGrinderBlock;
import dev.brileto.greatgreenexpansion.block.entity.IndustrialGrinderBlockEntity;
import dev.brileto.greatgreenexpansion.client.screen.GrinderKeefScreen;
import dev.brileto.greatgreenexpansion.menu.GrinderKeefMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class IndustrialGrinderTest extends MachineTest {
	private IndustrialGrinderBlockEntity grinder() {
		return (IndustrialGrinderBlockEntity) level.getBlockEntity(AT);
	}

	/**
	 * Clears the client screen after each test, so a screen opened by clickMotor is not still open
	 * in the next test.
	 */
	@AfterEach
	void closeScreen() {
		mc.setScreen(null);
	}

	/** Clicks the drive motor, on the grinder's left when it faces the player. */
	private void clickMotor() {
		// Takes the side to the grinder's right (FACING turned clockwise) and aims 0.3 blocks the
		// other way from the centre. The aim is 0.2 blocks down and nudged 0.5 east to reach the
		// east face. For FACING north, right is east (step x 1, z 0), so the point is the centre
		// plus (0.2, -0.2, 0).
		Direction right = level.getBlockState(AT).getValue(IndustrialGrinderBlock.FACING).getClockWise();
		click(AT, Direction.EAST, Vec3.atCenterOf(AT).add(0.5 - 0.3 * right.getStepX(), -0.2, -0.3 * right.getStepZ()));
	}

	/** Feeds two leaves and lets them grind: six nugs and a keef. */
	private void grindTwoLeaves() {
		stage();
		place(new ItemStack(item("industrial_grinder")), AT);
		ItemStack leaves = hold(item("marijane_leaf"), 2);
		click(AT);
		click(AT);
		assertTrue(leaves.isEmpty());
		assertTrue(level.getBlockState(AT).getValue(IndustrialGrinderBlock.GRINDING));
		// The two queued leaves grind one after the other, so 2 × GRIND_TICKS + 1 ticks is enough
		// for GRINDING to end.
		tick(2 * IndustrialGrinderBlock.GRIND_TICKS + 1);
		assertFalse(level.getBlockState(AT).getValue(IndustrialGrinderBlock.GRINDING));
	}

	@Test
	void grinderTurnsTwoLeavesIntoSixNugsAndKeefTakenFromItsMenu() {
		grindTwoLeaves();
		// Two leaves at 3 nugs each give 6, and the keef shows as BIN level 1. An empty-hand click
		// then moves all 6 nugs to the player.
		assertEquals(6, grinder().nugs());
		assertEquals(1, level.getBlockState(AT).getValue(IndustrialGrinderBlock.BIN));
		hold(Items.AIR, 1);
		click(AT);
		assertEquals(6, count(item("nugs")));

		clickMotor();
		GrinderKeefMenu menu = assertInstanceOf(GrinderKeefMenu.class, player.containerMenu);
		assertTrue(menu.getSlot(0).getItem().is(item("keef")));
		// Shift-clicking slot 0 moves the keef to the inventory and empties the block entity's
		// first keef slot.
		menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
		assertEquals(1, count(item("keef")));
		assertTrue(grinder().getItem(IndustrialGrinderBlockEntity.KEEF_FIRST).isEmpty());
		// nothing goes back in
		menu.setCarried(new ItemStack(item("keef")));
		menu.clicked(0, 0, ClickType.PICKUP, player);
		assertTrue(menu.getSlot(0).getItem().isEmpty());
	}

	@Test
	void keefMenuOpensItsScreenOnTheClient() {
		grindTwoLeaves();
		clickMotor();
		GrinderKeefScreen screen = assertInstanceOf(GrinderKeefScreen.class, mc.screen);
		// The client screen must show the grinder's title key. It must wrap the client player's
		// open menu, with the same container id as the server menu.
		assertEquals("container.great_green_expansion.industrial_grinder", ((TranslatableContents) screen.title.getContents()).getKey());
		assertSame(screen.getMenu(), mc.player.containerMenu);
		assertEquals(player.containerMenu.containerId, screen.getMenu().containerId);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, 0, 0, 0);
		// The first thing drawn must be the hopper.png panel, with the keef item drawn at 44, 20
		// from its corner.
		GuiGraphicsExtractor.Drawn panel = graphics.drawn.get(0);
		assertTrue(panel.subject().toString().endsWith("hopper.png"));
		assertTrue(graphics.drawn.stream().anyMatch(d -> d.subject() instanceof ItemStack s && s.is(item("keef"))
				&& d.minX() == panel.minX() + 44 && d.minY() == panel.minY() + 20));
	}

	/** What a hopper does with one item at the given face of the grinder: push it in, or pull one out (null). */
	private ItemStack hopper(Direction face, ItemStack in) {
		IndustrialGrinderBlockEntity g = grinder();
		for (int slot : g.getSlotsForFace(face)) {
			ItemStack there = g.getItem(slot);
			if (in == null && !there.isEmpty() && g.canTakeItemThroughFace(slot, there, face)) {
				ItemStack out = g.removeItem(slot, 1);
				g.setChanged();
				return out;
			}
			if (in != null && g.canPlaceItemThroughFace(slot, in, face) && (there.isEmpty() || there.is(in.getItem()))) {
				if (there.isEmpty()) g.setItem(slot, in); else there.grow(1);
				g.setChanged();
				return ItemStack.EMPTY;
			}
		}
		return in == null ? ItemStack.EMPTY : in;
	}

	@Test
	void grinderQueuesSixteenTakesHoppersOnItsFacesAndDropsAllWhenBroken() {
		stage();
		place(new ItemStack(item("industrial_grinder")), AT);
		// Only 17 of 20 leaves are taken before the tray-full message, and the queue then reports
		// QUEUE_CAPACITY.
		ItemStack leaves = hold(item("marijane_leaf"), 20);
		for (int i = 0; i < 20; i++) click(AT);
		assertEquals(3, leaves.getCount());
		assertEquals(IndustrialGrinderBlock.QUEUE_CAPACITY, grinder().queued());
		assertEquals("block.great_green_expansion.industrial_grinder.tray_full", lastMessage());
		ItemStack leaf = new ItemStack(item("marijane_leaf"));
		// The top face refuses a leaf while the queue is full, so the helper returns the same
		// instance.
		assertSame(leaf, hopper(Direction.UP, leaf));
		// One grind yields 3 nugs and frees a queue place, which the north face then refills. The
		// bottom face refuses leaves but gives up one nug (3 to 2). The top face gives nothing.
		tick(IndustrialGrinderBlock.GRIND_TICKS + 1);
		assertEquals(3, grinder().nugs());
		assertTrue(hopper(Direction.NORTH, leaf).isEmpty());
		assertTrue(hopper(Direction.DOWN, new ItemStack(item("marijane_leaf"))).is(item("marijane_leaf")));
		assertTrue(hopper(Direction.DOWN, null).is(item("nugs")));
		assertTrue(hopper(Direction.UP, null).isEmpty());
		assertEquals(2, grinder().nugs());
		assertEquals(IndustrialGrinderBlock.QUEUE_CAPACITY, grinder().queued());

		player.gameMode.destroyBlock(AT);
		// Breaking drops QUEUE_CAPACITY + 1 leaves, the 2 remaining nugs and one grinder.
		assertEquals(IndustrialGrinderBlock.QUEUE_CAPACITY + 1, dropped(item("marijane_leaf")));
		assertEquals(2, dropped(item("nugs")));
		assertEquals(1, dropped(item("industrial_grinder")));
	}
}
