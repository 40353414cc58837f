/*
 * Registers one mod-owned creative tab and adds mod items to several vanilla creative tabs. load
 * builds the custom tab under the key TAB_GREAT_GREEN_EXPANSION, then registers one Fabric output
 * listener per vanilla tab. Neither list is filled here. The display lambda and the listeners run
 * later, when the game assembles tab contents, so they read the item, block and potion fields of
 * the other registration classes at that time, and those classes must have set them by then. The
 * order of the accept calls is the order players see in each tab.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.item.GummyBagItem;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

public class GreatGreenExpansionModTabs {
	/**
	 * Builds a new yarty stack with its style component set, so the tab shows that styled variant
	 * rather than a default stack. It is called once for the custom tab and once for the tools
	 * tab, so each tab gets its own stack instance.
	 */
	private static ItemStack slickYarty() {
		ItemStack stack = new ItemStack(GreatGreenExpansionModItems.YARTY);
		// The value 2 is the only change this stack makes over the item's defaults; the meaning of
		// each style number comes from wherever YARTY_STYLE is read.
		stack.set(GreatGreenExpansionModDataComponents.YARTY_STYLE, 2);
		return stack;
	}

	/**
	 * The key is created at class initialization, so it exists before load runs. It pairs the
	 * creative tab registry with the namespace and path great_green_expansion, and load registers
	 * the tab under this same key.
	 */
	public static ResourceKey<CreativeModeTab> TAB_GREAT_GREEN_EXPANSION = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("great_green_expansion", "great_green_expansion"));

	/**
	 * Call once during mod initialization. A second call would try to register the same tab key
	 * again and would attach another copy of every listener, doubling their entries. Every item
	 * reference below sits inside a lambda or supplier, so the other registration classes only
	 * need to be loaded before tab contents are first built.
	 */
	public static void load() {
		// The tab sits in the top row at column 0 and takes its title from a translation key. The
		// icon is a supplier, so the leaf item is only looked up when the icon is first drawn. The
		// displayItems lambda ignores its parameters argument and adds entries to tabData in call
		// order.
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, TAB_GREAT_GREEN_EXPANSION, CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0).title(Component.translatable("item_group.great_green_expansion.great_green_expansion")).icon(() -> new ItemStack(GreatGreenExpansionModItems.MARIJANE_LEAF)).displayItems((parameters, tabData) -> {
			tabData.accept(GreatGreenExpansionModItems.MARIJANE_LEAF);
			tabData.accept(GreatGreenExpansionModItems.ROACH);
			tabData.accept(GreatGreenExpansionModItems.WEED_BROWNIE);
			tabData.accept(GreatGreenExpansionModItems.INFUSED_COOKIE);
			// The bag goes in as a stack prepared by GummyBagItem rather than as the plain item;
			// the food tab below makes the same call.
			tabData.accept(GummyBagItem.creativeStack());
			// Adds every item in the GUMMIES collection in its iteration order, so this part of
			// the tab follows that collection. An empty collection adds nothing here.
			for (Item gummy : GreatGreenExpansionModItems.GUMMIES) tabData.accept(gummy);
			tabData.accept(GreatGreenExpansionModItems.JOINT);
			tabData.accept(GreatGreenExpansionModItems.BLUNT);
			tabData.accept(GreatGreenExpansionModItems.NUGS);
			tabData.accept(GreatGreenExpansionModItems.WEED_BRICK);
			tabData.accept(GreatGreenExpansionModItems.MOONROCK_BRICK);
			tabData.accept(GreatGreenExpansionModItems.DLEAF);
			// Blocks are added through asItem, which returns the item registered for the block,
			// because the output accepts items and stacks rather than blocks.
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_PLANT.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BUSH.asItem());
			tabData.accept(slickYarty());
			tabData.accept(GreatGreenExpansionModItems.BATTERY);
			tabData.accept(GreatGreenExpansionModItems.CARTRIDGE);
			tabData.accept(GreatGreenExpansionModItems.STICKDISPO);
			tabData.accept(GreatGreenExpansionModItems.GENERICDISPO);
			tabData.accept(GreatGreenExpansionModItems.MUHADISPO1);
			tabData.accept(GreatGreenExpansionModItems.MUHADISPO2);
			tabData.accept(GreatGreenExpansionModItems.ACEDISPO);
			tabData.accept(GreatGreenExpansionModItems.GLASSTIP_CARTRIDGE);
			tabData.accept(GreatGreenExpansionModItems.SLICK_CARTRIDGE);
			tabData.accept(GreatGreenExpansionModItems.SQUASHED_BUD);
			tabData.accept(GreatGreenExpansionModItems.WAX_PAPER);
			tabData.accept(GreatGreenExpansionModItems.WAX);
			tabData.accept(GreatGreenExpansionModItems.GEEKPER_SPAWN_EGG);
			tabData.accept(GreatGreenExpansionModItems.GREAT_GREEN_SEED);
			tabData.accept(GreatGreenExpansionModItems.DELINQUENT_DISC);
			tabData.accept(GreatGreenExpansionModItems.STARGAZER_DISC);
			tabData.accept(GreatGreenExpansionModItems.OKTA_DISC);
			tabData.accept(GreatGreenExpansionModItems.GRINDER);
			tabData.accept(GreatGreenExpansionModItems.INFINIWAX);
			tabData.accept(GreatGreenExpansionModItems.INFINIBATTERY);
			tabData.accept(GreatGreenExpansionModItems.INFINICART);
			tabData.accept(GreatGreenExpansionModItems.INFINIYART);
			tabData.accept(GreatGreenExpansionModBlocks.ROSIN_PRESS.asItem());
			tabData.accept(GreatGreenExpansionModItems.BRICK_PRESS);
			tabData.accept(GreatGreenExpansionModItems.INDUSTRIAL_GRINDER);
			tabData.accept(GreatGreenExpansionModBlocks.GROW_LIGHT.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROW_LIGHT_2.asItem());

			// There are seventeen pot entries: the uncolored pot, then one entry per colored
			// variant, kept together so all pot colors sit side by side.
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_WHITE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_ORANGE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_MAGENTA.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_LIGHT_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_YELLOW.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_LIME.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_PINK.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_LIGHT_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_CYAN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_PURPLE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_BROWN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_GREEN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_RED.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_BLACK.asItem());

			tabData.accept(GreatGreenExpansionModItems.HANDPRESS);
			// The beds follow the pots' pattern: the uncolored bed first, then its colored
			// variants in the order listed.
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_WHITE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_ORANGE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_MAGENTA.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIGHT_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_YELLOW.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIME.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_PINK.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIGHT_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_CYAN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_PURPLE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BROWN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_RED.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BLACK.asItem());
			tabData.accept(GreatGreenExpansionModItems.KEEF);
			tabData.accept(GreatGreenExpansionModItems.LACEPER_SPAWN_EGG);
			tabData.accept(GreatGreenExpansionModItems.WAX_CONTAINER);
			tabData.accept(GreatGreenExpansionModItems.INFUSED_JOINT);
			tabData.accept(GreatGreenExpansionModBlocks.THCT.asItem());
			tabData.accept(GreatGreenExpansionModItems.THCT_MINECART);
			tabData.accept(GreatGreenExpansionModItems.MOLDY_OLD_JANE);
			tabData.accept(GreatGreenExpansionModItems.MOONROCKS);

			tabData.accept(GreatGreenExpansionModItems.JAR);
			tabData.accept(GreatGreenExpansionModItems.BONG);
			tabData.accept(GreatGreenExpansionModItems.BIG_BONG);
			tabData.accept(GreatGreenExpansionModItems.DAB_RIG);
			tabData.accept(GreatGreenExpansionModItems.BENT_PIPE);
			tabData.accept(GreatGreenExpansionModItems.CHURCHWARDEN_PIPE);
			tabData.accept(GreatGreenExpansionModItems.CORN_COB_PIPE);
			tabData.accept(GreatGreenExpansionModItems.FULL_BENT_PIPE);
			tabData.accept(GreatGreenExpansionModItems.HOOKAH);
			tabData.accept(GreatGreenExpansionModItems.HOOKAH_STYLE2);
			tabData.accept(GreatGreenExpansionModItems.GEEKPER_HEAD);
			tabData.accept(GreatGreenExpansionModItems.LACEPER_HEAD);
			// These eight potion stacks are built with PotionContents from vanilla bottle items,
			// each carrying a mod potion holder. Faded and laced each appear as drinkable base and
			// long forms; only the base forms also get splash and lingering stacks. The holder
			// fields are read when this lambda runs, so GreatGreenExpansionModPotions.load must
			// have set them first.
			tabData.accept(PotionContents.createItemStack(Items.POTION, GreatGreenExpansionModPotions.FADED));
			tabData.accept(PotionContents.createItemStack(Items.POTION, GreatGreenExpansionModPotions.LONG_FADED));
			tabData.accept(PotionContents.createItemStack(Items.SPLASH_POTION, GreatGreenExpansionModPotions.FADED));
			tabData.accept(PotionContents.createItemStack(Items.LINGERING_POTION, GreatGreenExpansionModPotions.FADED));
			tabData.accept(PotionContents.createItemStack(Items.POTION, GreatGreenExpansionModPotions.LACED));
			tabData.accept(PotionContents.createItemStack(Items.POTION, GreatGreenExpansionModPotions.LONG_LACED));
			tabData.accept(PotionContents.createItemStack(Items.SPLASH_POTION, GreatGreenExpansionModPotions.LACED));
			tabData.accept(PotionContents.createItemStack(Items.LINGERING_POTION, GreatGreenExpansionModPotions.LACED));
		}).build());
		// Each listener below adds entries to one vanilla tab whenever that tab's contents are
		// built. Items already placed in the mod tab are listed again here, because each tab keeps
		// its own entry list. The ingredients tab gets raw and intermediate items, then the INFINI
		// items, then the last two entries.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register(tabData -> {
			tabData.accept(GreatGreenExpansionModItems.MARIJANE_LEAF);
			tabData.accept(GreatGreenExpansionModItems.NUGS);
			tabData.accept(GreatGreenExpansionModItems.WEED_BRICK);
			tabData.accept(GreatGreenExpansionModItems.MOONROCK_BRICK);
			tabData.accept(GreatGreenExpansionModItems.BATTERY);
			tabData.accept(GreatGreenExpansionModItems.CARTRIDGE);
			tabData.accept(GreatGreenExpansionModItems.SQUASHED_BUD);
			tabData.accept(GreatGreenExpansionModItems.WAX_PAPER);
			tabData.accept(GreatGreenExpansionModItems.WAX);

			tabData.accept(GreatGreenExpansionModItems.INFINIWAX);
			tabData.accept(GreatGreenExpansionModItems.INFINIBATTERY);
			tabData.accept(GreatGreenExpansionModItems.INFINICART);
			tabData.accept(GreatGreenExpansionModItems.MOLDY_OLD_JANE);
			tabData.accept(GreatGreenExpansionModItems.MOONROCKS);
		});
		// The gummy bag stack and the gummy loop match those in the mod tab, so both tabs list the
		// same gummies in the same order. The baked goods, both joints and the seed are added to
		// this tab as well.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(tabData -> {
			tabData.accept(GreatGreenExpansionModItems.WEED_BROWNIE);
			tabData.accept(GreatGreenExpansionModItems.INFUSED_COOKIE);
			tabData.accept(GummyBagItem.creativeStack());
			for (Item gummy : GreatGreenExpansionModItems.GUMMIES) tabData.accept(gummy);
			tabData.accept(GreatGreenExpansionModItems.JOINT);
			tabData.accept(GreatGreenExpansionModItems.INFUSED_JOINT);
			tabData.accept(GreatGreenExpansionModItems.GREAT_GREEN_SEED);
		});
		// Only the plant and the bush go to the natural blocks tab.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.NATURAL_BLOCKS).register(tabData -> {
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_PLANT.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BUSH.asItem());
		});
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(tabData -> {
			// slickYarty runs again here and builds a second stack, separate from the mod tab's,
			// with the same style value of 2.
			tabData.accept(slickYarty());
			tabData.accept(GreatGreenExpansionModItems.INFINIYART);
			tabData.accept(GreatGreenExpansionModItems.GRINDER);
			tabData.accept(GreatGreenExpansionModItems.HANDPRESS);
			tabData.accept(GreatGreenExpansionModItems.WAX_CONTAINER);
		});
		// The functional tab gets the presses, the industrial grinder and the grow lights. It then
		// gets the full pot list and bed list, with the same entries in the same order as the mod
		// tab.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(tabData -> {
			tabData.accept(GreatGreenExpansionModBlocks.ROSIN_PRESS.asItem());
			tabData.accept(GreatGreenExpansionModItems.BRICK_PRESS);
			tabData.accept(GreatGreenExpansionModItems.INDUSTRIAL_GRINDER);
			tabData.accept(GreatGreenExpansionModBlocks.GROW_LIGHT.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROW_LIGHT_2.asItem());

			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_WHITE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_ORANGE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_MAGENTA.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_LIGHT_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_YELLOW.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_LIME.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_PINK.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_LIGHT_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_CYAN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_PURPLE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_BROWN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_GREEN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_RED.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GROWING_POT_BLACK.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_WHITE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_ORANGE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_MAGENTA.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIGHT_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_YELLOW.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIME.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_PINK.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIGHT_GRAY.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_CYAN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_PURPLE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BLUE.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BROWN.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_RED.asItem());
			tabData.accept(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BLACK.asItem());
		});
		// The THCT block goes in through asItem, and its minecart goes in as a plain item.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.REDSTONE_BLOCKS).register(tabData -> {
			tabData.accept(GreatGreenExpansionModBlocks.THCT.asItem());
			tabData.accept(GreatGreenExpansionModItems.THCT_MINECART);
		});
		// Both spawn eggs also appear in the vanilla spawn egg tab, in addition to the mod tab.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).register(tabData -> {
			tabData.accept(GreatGreenExpansionModItems.GEEKPER_SPAWN_EGG);
			tabData.accept(GreatGreenExpansionModItems.LACEPER_SPAWN_EGG);
		});
	}
}
