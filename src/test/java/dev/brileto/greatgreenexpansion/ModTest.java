package dev.brileto.greatgreenexpansion;

import java.nio.file.Path;

import net.fabricmc.loader.impl.game.Start;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Boots the mod once as the loader does, and gives each test a fresh integrated server with one player. */
public abstract class ModTest {
	protected MinecraftServer server;
	protected ServerLevel level;
	protected ServerPlayer player;
	protected final Minecraft mc = Minecraft.getInstance();

	@BeforeAll
	static void boot() {
		Start.boot();
	}

	@BeforeEach
	void startServer(@TempDir Path gameDir) {
		server = Start.startServer(gameDir);
		level = server.overworld();
		player = Start.join(server, "Tester");
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tickServer(() -> true);
			mc.tick();
		}
	}

	/** Puts a new stack of the mod's item in the main hand. */
	protected ItemStack hold(String path) {
		ItemStack stack = new ItemStack(item(path));
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	/** Right-click with the main hand, as the server's game mode takes it. */
	protected InteractionResult use() {
		return player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
	}

	/** Right-click with this stack in the main hand on the given face of pos, at the block's centre. */
	protected InteractionResult useOn(ItemStack stack, BlockPos pos, Direction face) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
	}

	/** A left (0) or right (1) click on a slot of the player's open menu. */
	protected void click(int slot, int button) {
		player.containerMenu.clicked(slot, button, ClickType.PICKUP, player);
	}

	/**
	 * Opens a crafting table's menu, lays these stacks in its grid row by row (EMPTY skips a cell) and takes the
	 * result with a click; returns a copy of what was taken. The grid stays open in player.containerMenu (slots 1-9).
	 */
	protected ItemStack craft(ItemStack... grid) {
		player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new CraftingMenu(id, inventory,
				ContainerLevelAccess.create(level, player.blockPosition())), Component.empty()));
		for (int i = 0; i < grid.length; i++) {
			if (grid[i].isEmpty()) continue;
			player.containerMenu.setCarried(grid[i]);
			click(1 + i, 0);
		}
		click(0, 0);
		return player.containerMenu.getCarried().copy();
	}

	/** The index in the player's open menu of the slot holding this very stack. */
	protected int slotOf(ItemStack stack) {
		for (Slot slot : player.containerMenu.slots) if (slot.getItem() == stack) return slot.index;
		throw new IllegalArgumentException(stack + " is in no slot");
	}

	protected static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(GreatGreenExpansionMod.MODID, path);
	}

	protected static Block block(String path) {
		return BuiltInRegistries.BLOCK.getValue(id(path));
	}

	protected static Item item(String path) {
		return BuiltInRegistries.ITEM.getValue(id(path));
	}
}
