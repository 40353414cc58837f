/*
 * Checks the two music discs and the tooltip text of the containers and smoking items. The disc
 * test puts each disc into a fresh jukebox, then checks the last sound played and the song
 * description looked up in the registry. The tooltip test builds stacks with given components
 * through a varargs helper and compares every tooltip line below the item's name.
 */
package dev.brileto.greatgreenexpansion.item;

import static dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class DiscAndTooltipTest extends ModTest {
	@Test
	void theDiscsPlayTheirSongsInAJukebox() {
		BlockPos at = new BlockPos(0, 64, 2);
		for (String disc : List.of("stargazer", "okta")) {
			// The jukebox is placed again on each pass, so the second disc goes into an empty
			// jukebox.
			level.setBlock(at, Blocks.JUKEBOX.defaultBlockState(), 3);
			ItemStack stack = hold(disc + "_disc");
			assertEquals(1, stack.getMaxStackSize());
			useOn(stack, at, Direction.UP);
			// The check reads the most recently recorded sound, which should be the song the disc
			// just started.
			assertSame(disc.equals("okta") ? GreatGreenExpansionModSounds.OKTA_SONG : GreatGreenExpansionModSounds.STARGAZER_SONG, level.sounds.get(level.sounds.size() - 1).sound());
			assertTrue(stack.isEmpty(), "the disc goes into the jukebox");
			// A new stack is made for the registry lookup, because the held stack is empty once
			// the disc is inside the jukebox.
			JukeboxSong song = server.registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG).getValue(new ItemStack(item(disc + "_disc")).get(DataComponents.JUKEBOX_PLAYABLE).song());
			assertEquals(disc.equals("okta") ? "Okta" : "Stargazer", song.description().getString());
		}
	}

	/**
	 * The arguments alternate between a component type and its value. An odd number of arguments
	 * throws an index error, and a value of the wrong type is not caught at this point.
	 */
	private static ItemStack with(String id, Object... components) {
		ItemStack stack = new ItemStack(item(id));
		for (int i = 0; i < components.length; i += 2) set(stack, (DataComponentType<?>) components[i], components[i + 1]);
		return stack;
	}

	@SuppressWarnings("unchecked")
	private static <T> void set(ItemStack stack, DataComponentType<T> type, Object value) {
		stack.set(type, (T) value);
	}

	/** The tooltip lines under the item's name, as the game shows them. */
	private static List<String> tooltip(ItemStack stack) {
		List<Component> lines = stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
		// The first line of the tooltip is the item's name, so it is dropped here.
		return lines.subList(1, lines.size()).stream().map(Component::getString).toList();
	}

	@Test
	void tooltipsOfJarHookahBongsAndPipes() {
		assertEquals(List.of("Keeps buds fresh"), tooltip(with("jar")));
		// A jar that holds something shows the contents name followed by x and the count, for
		// example "Blue Dream x40".
		assertEquals(List.of("Keeps buds fresh", "Blue Dream x40"), tooltip(with("jar", JAR_ITEM, "nugs", JAR_COUNT, 40, CONTENTS_NAME, Component.literal("Blue Dream"))));
		String hookah = "Water, a bud and a lit coal make it ready";
		assertEquals(List.of(hookah, "Empty"), tooltip(with("hookah")));
		// A filled hookah shows the item name and its hits out of 40.
		assertEquals(List.of(hookah, "Moonrocks: 16/40 hits"), tooltip(with("hookah_style2", BONG_WATER, 1, HOOKAH_HITS, 16, BONG_ITEM, "moonrocks")));
		assertEquals(List.of("Empty"), tooltip(with("bong")));
		// A bong that has water but no count shows no lines at all, while a dry one shows "Empty".
		assertEquals(List.of(), tooltip(with("bong", BONG_WATER, 1)));
		// The big bong shows a usage hint and a nug count out of 8. The churchwarden pipe shows
		// hits out of 5.
		assertEquals(List.of("Sneak-use to take a bud out; hold use to rip", "Nugs: 5/8"), tooltip(with("big_bong", BONG_WATER, 1, BONG_COUNT, 5)));
		assertEquals(List.of("Empty"), tooltip(with("corn_cob_pipe")));
		assertEquals(List.of("Hits: 3/5"), tooltip(with("churchwarden_pipe", BONG_COUNT, 3)));
	}
}
