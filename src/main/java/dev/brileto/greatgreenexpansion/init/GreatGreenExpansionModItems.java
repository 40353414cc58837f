/*
 * Creates and registers every item of the mod under the "great_green_expansion" namespace, and
 * keeps each result in a public static field so other code can refer to it. A single entry point,
 * load, makes all the registrations in order. Three helper families build each registry key:
 * register passes a caller-supplied factory, block wraps a block in a plain BlockItem, and
 * doubleBlock wraps it in a DoubleHighBlockItem. Every field, including the GUMMIES array, stays
 * null until load has run, so load must be called before anything reads these fields.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.item.BatteryItem;
import dev.brileto.greatgreenexpansion.item.BigBongItem;
import dev.brileto.greatgreenexpansion.item.BluntItem;
import dev.brileto.greatgreenexpansion.item.BongItem;
import dev.brileto.greatgreenexpansion.item.BrickItem;
import dev.brileto.greatgreenexpansion.item.CartridgeItem;
import dev.brileto.greatgreenexpansion.item.DabRigItem;
import dev.brileto.greatgreenexpansion.item.DelinquentDiscItem;
import dev.brileto.greatgreenexpansion.item.DispoItem;
import dev.brileto.greatgreenexpansion.item.GreatGreenSeedItem;
import dev.brileto.greatgreenexpansion.item.GrinderItem;
import dev.brileto.greatgreenexpansion.item.GummyBagItem;
import dev.brileto.greatgreenexpansion.item.GummyItem;
import dev.brileto.greatgreenexpansion.item.HandPressItem;
import dev.brileto.greatgreenexpansion.item.HookahItem;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;
import dev.brileto.greatgreenexpansion.item.InfinibatteryItem;
import dev.brileto.greatgreenexpansion.item.InfinicartItem;
import dev.brileto.greatgreenexpansion.item.InfiniwaxItem;
import dev.brileto.greatgreenexpansion.item.InfiniyartItem;
import dev.brileto.greatgreenexpansion.item.InfusedEdibleItem;
import dev.brileto.greatgreenexpansion.item.InfusedJointItem;
import dev.brileto.greatgreenexpansion.item.InfusedKeefItem;
import dev.brileto.greatgreenexpansion.item.JarItem;
import dev.brileto.greatgreenexpansion.item.JointItem;
import dev.brileto.greatgreenexpansion.item.MarijaneLeafItem;
import dev.brileto.greatgreenexpansion.item.MoldyOldJaneItem;
import dev.brileto.greatgreenexpansion.item.MoonrocksItem;
import dev.brileto.greatgreenexpansion.item.NewCartridgeItem;
import dev.brileto.greatgreenexpansion.item.NugsItem;
import dev.brileto.greatgreenexpansion.item.RoachItem;
import dev.brileto.greatgreenexpansion.item.SmokingPipeItem;
import dev.brileto.greatgreenexpansion.item.SquashedBudItem;
import dev.brileto.greatgreenexpansion.item.WaxContainerItem;
import dev.brileto.greatgreenexpansion.item.WaxItem;
import dev.brileto.greatgreenexpansion.item.WaxPaperItem;
import dev.brileto.greatgreenexpansion.item.YartyItem;

import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;

/**
 * Holds the registered item instances. Each field's registry path is the string passed to its
 * register or block call, not the field name; for example BLUE_GUMMY is stored as
 * great_green_expansion:gummy_blue.
 */
public class GreatGreenExpansionModItems {
   public static Item MARIJANE_LEAF;
   public static Item ROACH;
   public static Item JOINT;
   public static Item BLUNT;
   public static Item DLEAF;
   public static Item NUGS;
   public static Item WEED_BRICK;
   public static Item MOONROCK_BRICK;
   public static Item BRICK_PRESS;
   public static Item INDUSTRIAL_GRINDER;
   public static Item WEED_BROWNIE;
   public static Item INFUSED_COOKIE;
   public static Item GREAT_GREEN_PLANT;
   public static Item GREAT_GREEN_BUSH;
   public static Item YARTY;
   public static Item BATTERY;
   public static Item CARTRIDGE;
   public static Item STICKDISPO;
   public static Item GENERICDISPO;
   public static Item MUHADISPO1;
   public static Item MUHADISPO2;
   public static Item ACEDISPO;
   public static Item GLASSTIP_CARTRIDGE;
   public static Item SLICK_CARTRIDGE;
   public static Item SQUASHED_BUD;
   public static Item WAX_PAPER;
   public static Item WAX;
   public static Item GEEKPER_SPAWN_EGG;
   public static Item GREAT_GREEN_SEED;
   public static Item DELINQUENT_DISC;
   public static Item GRINDER;
   public static Item INFINIWAX;
   public static Item INFINIBATTERY;
   public static Item INFINICART;
   public static Item INFINIYART;
   public static Item ROSIN_PRESS;
   public static Item HANDPRESS;
   public static Item GREAT_GREEN_BED;
   public static Item GREAT_GREEN_BED_WHITE;
   public static Item GREAT_GREEN_BED_ORANGE;
   public static Item GREAT_GREEN_BED_MAGENTA;
   public static Item GREAT_GREEN_BED_LIGHT_BLUE;
   public static Item GREAT_GREEN_BED_YELLOW;
   public static Item GREAT_GREEN_BED_LIME;
   public static Item GREAT_GREEN_BED_PINK;
   public static Item GREAT_GREEN_BED_GRAY;
   public static Item GREAT_GREEN_BED_LIGHT_GRAY;
   public static Item GREAT_GREEN_BED_CYAN;
   public static Item GREAT_GREEN_BED_PURPLE;
   public static Item GREAT_GREEN_BED_BLUE;
   public static Item GREAT_GREEN_BED_BROWN;
   public static Item GREAT_GREEN_BED_RED;
   public static Item GREAT_GREEN_BED_BLACK;
   public static Item KEEF;
   public static Item LACEPER_SPAWN_EGG;
   public static Item WAX_CONTAINER;
   public static Item INFUSED_KEEF;
   public static Item INFUSED_JOINT;
   public static Item THCT;
   public static Item THCT_MINECART;
   public static Item GEEKPER_HEAD;
   public static Item LACEPER_HEAD;
   public static Item MOLDY_OLD_JANE;
   public static Item MOONROCKS;

   public static Item STARGAZER_DISC;
   public static Item OKTA_DISC;
   public static Item JAR;
   public static Item GROW_LIGHT;
   public static Item GROW_LIGHT_2;
   public static Item GROWING_POT;
   public static Item GROWING_POT_WHITE;
   public static Item GROWING_POT_ORANGE;
   public static Item GROWING_POT_MAGENTA;
   public static Item GROWING_POT_LIGHT_BLUE;
   public static Item GROWING_POT_YELLOW;
   public static Item GROWING_POT_LIME;
   public static Item GROWING_POT_PINK;
   public static Item GROWING_POT_GRAY;
   public static Item GROWING_POT_LIGHT_GRAY;
   public static Item GROWING_POT_CYAN;
   public static Item GROWING_POT_PURPLE;
   public static Item GROWING_POT_BLUE;
   public static Item GROWING_POT_BROWN;
   public static Item GROWING_POT_GREEN;
   public static Item GROWING_POT_RED;
   public static Item GROWING_POT_BLACK;
   public static Item BONG;
   public static Item HOOKAH;
   public static Item HOOKAH_STYLE2;
   public static Item BIG_BONG;
   public static Item HOOKAH_TUBE_PIPE;
   public static Item DAB_RIG;
   public static Item BENT_PIPE;
   public static Item CHURCHWARDEN_PIPE;
   public static Item CORN_COB_PIPE;
   public static Item FULL_BENT_PIPE;
   public static Item GUMMY_BAG;

   public static Item BLUE_GUMMY;
   public static Item GREEN_GUMMY;
   public static Item PURPLE_GUMMY;
   public static Item ORANGE_GUMMY;
   public static Item YELLOW_GUMMY;
   public static Item RED_GUMMY;
   /**
    * Built at the end of load from the six gummy fields in a fixed order, so index 0 is the blue
    * gummy and index 5 is the red one; any code that indexes this array depends on that order.
    */
   public static Item[] GUMMIES;

   /**
    * Registers all items in sequence, reading block and entity fields from the other init classes
    * at call time, so each item is bound to whatever those fields hold at that moment. Each name
    * string must be unique within the namespace. Renaming one changes the item's id, so stacks
    * saved under the old id no longer match it.
    */
   public static void load() {
      MARIJANE_LEAF = register("marijane_leaf", MarijaneLeafItem::new);
      ROACH = register("roach", RoachItem::new);
      JOINT = register("joint", JointItem::new);
      BLUNT = register("blunt", BluntItem::new);
      // No subclass and no extra properties: a basic item with default behaviour and the default
      // stack size.
      DLEAF = register("dleaf", Item::new);
      NUGS = register("nugs", NugsItem::new);
      WEED_BRICK = register("weed_brick", BrickItem::new);
      // Same class as WEED_BRICK, but this factory also sets uncommon rarity and gives every stack
      // a default POTENCY_BOOST component of 1. Only those two properties tell the two bricks
      // apart here.
      MOONROCK_BRICK = register("moonrock_brick", p -> new BrickItem(p.rarity(Rarity.UNCOMMON).component(
            GreatGreenExpansionModDataComponents.POTENCY_BOOST, 1)));   
      // A plain block item, like the bush: the wild plant is a single block.
      GREAT_GREEN_PLANT = block(GreatGreenExpansionModBlocks.GREAT_GREEN_PLANT, "great_green_plant");
      // Goes through block() with fresh default properties, so the item places GREAT_GREEN_BUSH
      // and stacks normally.
      GREAT_GREEN_BUSH = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BUSH, "great_green_bush");
      YARTY = register("yarty", YartyItem::new);
      BATTERY = register("battery", BatteryItem::new);
      CARTRIDGE = register("cartridge", CartridgeItem::new);
      // All five disposables share DispoItem. Four use the one-argument constructor, and
      // muhadispo2 also receives a translation key string for its description.
      STICKDISPO = register("stickdispo", DispoItem::new);
      GENERICDISPO = register("genericdispo", DispoItem::new);
      MUHADISPO1 = register("muhadispo1", DispoItem::new);
      MUHADISPO2 = register("muhadispo2", p ->  new DispoItem(p, "item.great_green_expansion.muhadispo2.description_0"));
      ACEDISPO = register("acedispo", DispoItem::new);
      GLASSTIP_CARTRIDGE = register("glasstip_cartridge", NewCartridgeItem::new);
      SLICK_CARTRIDGE = register("slick_cartridge", NewCartridgeItem::new);
      SQUASHED_BUD = register("squashed_bud", SquashedBudItem::new);
      WAX_PAPER = register("wax_paper", WaxPaperItem::new);
      WAX = register("wax", WaxItem::new);
      // alwaysEdible lets the brownie be eaten even when the hunger bar is full. With nutrition 6
      // and a modifier of 0.6, the builder's saturation works out to 6 × 0.6 × 2 = 7.2.
      WEED_BROWNIE = register("weed_brownie", p -> new InfusedEdibleItem(p.food(new FoodProperties.Builder()
            .nutrition(6).saturationModifier(0.6F).alwaysEdible().build())));
      // A smaller infused food from the same class: nutrition 2 and modifier 0.1 give 2 × 0.1 × 2
      // = 0.4 saturation. It is also edible when the player is not hungry.
      INFUSED_COOKIE = register("infused_cookie", p -> new InfusedEdibleItem(p.food(new FoodProperties.Builder()
            .nutrition(2).saturationModifier(0.1F).alwaysEdible().build())));
      // The spawn egg is tied to the GEEKPER entity type through its properties. The type is read
      // from GreatGreenExpansionModEntities while load runs.
      GEEKPER_SPAWN_EGG = register("geekper_spawn_egg", p -> new SpawnEggItem(p
            .spawnEgg(GreatGreenExpansionModEntities.GEEKPER)));
      GREAT_GREEN_SEED = register("great_green_seed", GreatGreenSeedItem::new);
      DELINQUENT_DISC = register("delinquent_disc", DelinquentDiscItem::new);
      // Each disc stacks to 1, is uncommon, and becomes playable in a jukebox through a key into
      // the jukebox song registry. The key uses the same namespace and path as the item itself, so
      // the song is looked up by that id rather than held as an object here.
      STARGAZER_DISC = register("stargazer_disc", p -> new Item(p.stacksTo(1)
            .rarity(Rarity.UNCOMMON)
            .jukeboxPlayable(ResourceKey.create(Registries.JUKEBOX_SONG, Identifier.fromNamespaceAndPath("great_green_expansion", "stargazer_disc")))));
      OKTA_DISC = register("okta_disc", p -> new Item(p.stacksTo(1)
            .rarity(Rarity.UNCOMMON)
            .jukeboxPlayable(ResourceKey.create(Registries.JUKEBOX_SONG, Identifier.fromNamespaceAndPath("great_green_expansion", "okta_disc")))));
      GRINDER = register("grinder", GrinderItem::new);
      INFINIWAX = register("infiniwax", InfiniwaxItem::new);
      INFINIBATTERY = register("infinibattery", InfinibatteryItem::new);
      INFINICART = register("infinicart", InfinicartItem::new);
      INFINIYART = register("infiniyart", InfiniyartItem::new);
      // Uses the two-argument block() overload, which is equivalent to passing new
      // Item.Properties().
      ROSIN_PRESS = block(GreatGreenExpansionModBlocks.ROSIN_PRESS, "rosin_press");
      // Registered as double-high: the brick press is a two-block press.
      BRICK_PRESS = doubleBlock(GreatGreenExpansionModBlocks.BRICK_PRESS, "brick_press");
      INDUSTRIAL_GRINDER = block(GreatGreenExpansionModBlocks.INDUSTRIAL_GRINDER, "industrial_grinder");
      HANDPRESS = register("handpress", HandPressItem::new);
      // All seventeen bed items are plain block items limited to a stack of 1. Each colour points
      // at its own block field, so adding a colour means adding a field, a block and a line here.
      GREAT_GREEN_BED = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED, "great_green_bed", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_WHITE = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_WHITE, "great_green_bed_white", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_ORANGE = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_ORANGE, "great_green_bed_orange", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_MAGENTA = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_MAGENTA, "great_green_bed_magenta", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_LIGHT_BLUE = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIGHT_BLUE, "great_green_bed_light_blue", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_YELLOW = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_YELLOW, "great_green_bed_yellow", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_LIME = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIME, "great_green_bed_lime", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_PINK = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_PINK, "great_green_bed_pink", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_GRAY = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_GRAY, "great_green_bed_gray", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_LIGHT_GRAY = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_LIGHT_GRAY, "great_green_bed_light_gray", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_CYAN = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_CYAN, "great_green_bed_cyan", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_PURPLE = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_PURPLE, "great_green_bed_purple", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_BLUE = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BLUE, "great_green_bed_blue", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_BROWN = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BROWN, "great_green_bed_brown", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_RED = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_RED, "great_green_bed_red", new Item.Properties().stacksTo(1));
      GREAT_GREEN_BED_BLACK = block(GreatGreenExpansionModBlocks.GREAT_GREEN_BED_BLACK, "great_green_bed_black", new Item.Properties().stacksTo(1));
      // Another bare Item, registered the same way as dleaf.
      KEEF = register("keef", Item::new);
      LACEPER_SPAWN_EGG = register("laceper_spawn_egg", p -> new SpawnEggItem(p.spawnEgg(GreatGreenExpansionModEntities.LACEPER)));
      WAX_CONTAINER = register("wax_container", WaxContainerItem::new);
      INFUSED_KEEF = register("infused_keef", InfusedKeefItem::new);
      INFUSED_JOINT = register("infused_joint", InfusedJointItem::new);
      THCT = block(GreatGreenExpansionModBlocks.THCT, "thct");
      // The cart item carries the THCT_MINECART entity type, which is what it spawns when placed,
      // and is limited to a stack of 1.
      THCT_MINECART = register("thct_minecart", p -> new MinecartItem(GreatGreenExpansionModEntities.THCT_MINECART, p.stacksTo(1)));
      // StandingAndWallBlockItem chooses between two blocks. With Direction.DOWN as the attach
      // direction, a click on a floor places GEEKPER_HEAD, and a click on a side face places
      // GEEKPER_WALL_HEAD. equippable(HEAD) lets the item be worn in the head slot, and its rarity
      // is uncommon.
      GEEKPER_HEAD = register("geekper_head", p -> new StandingAndWallBlockItem(GreatGreenExpansionModBlocks.GEEKPER_HEAD, GreatGreenExpansionModBlocks.GEEKPER_WALL_HEAD, Direction.DOWN, p.equippable(EquipmentSlot.HEAD).rarity(Rarity.UNCOMMON)));
      LACEPER_HEAD = register("laceper_head", p -> new StandingAndWallBlockItem(GreatGreenExpansionModBlocks.LACEPER_HEAD, GreatGreenExpansionModBlocks.LACEPER_WALL_HEAD, Direction.DOWN, p.equippable(EquipmentSlot.HEAD).rarity(Rarity.UNCOMMON)));
      MOLDY_OLD_JANE = register("moldy_old_jane", MoldyOldJaneItem::new);
      MOONROCKS = register("moonrocks", MoonrocksItem::new);
      // The jar item is built directly with its block and properties, instead of through block(),
      // so it can use its own JarItem class.
      JAR = register("jar", p -> new JarItem(GreatGreenExpansionModBlocks.JAR, p));
      // Passes default properties explicitly, which has the same result as the two-argument
      // overload.
      GROW_LIGHT = block(GreatGreenExpansionModBlocks.GROW_LIGHT, "grow_light", new Item.Properties());
      GROW_LIGHT_2 = block(GreatGreenExpansionModBlocks.GROW_LIGHT_2, "grow_light_2", new Item.Properties());
      // The seventeen growing pots are block items capped at 16 per stack, compared with the
      // default 64 that the grow lights keep.
      GROWING_POT = block(GreatGreenExpansionModBlocks.GROWING_POT, "growing_pot", new Item.Properties().stacksTo(16));
      GROWING_POT_WHITE = block(GreatGreenExpansionModBlocks.GROWING_POT_WHITE, "growing_pot_white", new Item.Properties().stacksTo(16));
      GROWING_POT_ORANGE = block(GreatGreenExpansionModBlocks.GROWING_POT_ORANGE, "growing_pot_orange", new Item.Properties().stacksTo(16));
      GROWING_POT_MAGENTA = block(GreatGreenExpansionModBlocks.GROWING_POT_MAGENTA, "growing_pot_magenta", new Item.Properties().stacksTo(16));
      GROWING_POT_LIGHT_BLUE = block(GreatGreenExpansionModBlocks.GROWING_POT_LIGHT_BLUE, "growing_pot_light_blue", new Item.Properties().stacksTo(16));
      GROWING_POT_YELLOW = block(GreatGreenExpansionModBlocks.GROWING_POT_YELLOW, "growing_pot_yellow", new Item.Properties().stacksTo(16));
      GROWING_POT_LIME = block(GreatGreenExpansionModBlocks.GROWING_POT_LIME, "growing_pot_lime", new Item.Properties().stacksTo(16));
      GROWING_POT_PINK = block(GreatGreenExpansionModBlocks.GROWING_POT_PINK, "growing_pot_pink", new Item.Properties().stacksTo(16));
      GROWING_POT_GRAY = block(GreatGreenExpansionModBlocks.GROWING_POT_GRAY, "growing_pot_gray", new Item.Properties().stacksTo(16));
      GROWING_POT_LIGHT_GRAY = block(GreatGreenExpansionModBlocks.GROWING_POT_LIGHT_GRAY, "growing_pot_light_gray", new Item.Properties().stacksTo(16));
      GROWING_POT_CYAN = block(GreatGreenExpansionModBlocks.GROWING_POT_CYAN, "growing_pot_cyan", new Item.Properties().stacksTo(16));
      GROWING_POT_PURPLE = block(GreatGreenExpansionModBlocks.GROWING_POT_PURPLE, "growing_pot_purple", new Item.Properties().stacksTo(16));
      GROWING_POT_BLUE = block(GreatGreenExpansionModBlocks.GROWING_POT_BLUE, "growing_pot_blue", new Item.Properties().stacksTo(16));
      GROWING_POT_BROWN = block(GreatGreenExpansionModBlocks.GROWING_POT_BROWN, "growing_pot_brown", new Item.Properties().stacksTo(16));
      GROWING_POT_GREEN = block(GreatGreenExpansionModBlocks.GROWING_POT_GREEN, "growing_pot_green", new Item.Properties().stacksTo(16));
      GROWING_POT_RED = block(GreatGreenExpansionModBlocks.GROWING_POT_RED, "growing_pot_red", new Item.Properties().stacksTo(16));
      GROWING_POT_BLACK = block(GreatGreenExpansionModBlocks.GROWING_POT_BLACK, "growing_pot_black", new Item.Properties().stacksTo(16));
      
      BONG = register("bong", BongItem::new);
      DAB_RIG = register("dab_rig", DabRigItem::new);
      BENT_PIPE = register("bent_pipe", SmokingPipeItem::new);
      CHURCHWARDEN_PIPE = register("churchwarden_pipe", SmokingPipeItem::new);
      CORN_COB_PIPE = register("corn_cob_pipe", SmokingPipeItem::new);
      FULL_BENT_PIPE = register("full_bent_pipe", SmokingPipeItem::new);
      // Both hookah styles share HookahItem and differ only in the block each is bound to.
      // BIG_BONG below follows the same block-plus-properties pattern.
      HOOKAH = register("hookah", p -> new HookahItem(GreatGreenExpansionModBlocks.HOOKAH, p));
      HOOKAH_STYLE2 = register("hookah_style2", p -> new HookahItem(GreatGreenExpansionModBlocks.HOOKAH_STYLE2, p));
      BIG_BONG = register("big_bong", p -> new BigBongItem(GreatGreenExpansionModBlocks.BIG_BONG, p));
      HOOKAH_TUBE_PIPE = register("hookah_tube_pipe", HookahTubePipeItem::new);
      GUMMY_BAG = register("gummy_bag", GummyBagItem::new);

      // Each gummy is a GummyItem given one vanilla effect: blue gives water breathing, green jump
      // boost, purple night vision, orange fire resistance, yellow haste and red regeneration.
      BLUE_GUMMY   = register("gummy_blue",   p -> new GummyItem(MobEffects.WATER_BREATHING, p));
      GREEN_GUMMY  = register("gummy_green",  p -> new GummyItem(MobEffects.JUMP_BOOST, p));
      PURPLE_GUMMY = register("gummy_purple", p -> new GummyItem(MobEffects.NIGHT_VISION, p));
      ORANGE_GUMMY = register("gummy_orange", p -> new GummyItem(MobEffects.FIRE_RESISTANCE, p));
      YELLOW_GUMMY = register("gummy_yellow", p -> new GummyItem(MobEffects.HASTE, p));
      RED_GUMMY    = register("gummy_red",    p -> new GummyItem(MobEffects.REGENERATION, p));

      // Must come after the six gummy registrations above. If it were built earlier, it would copy
      // fields that are still null.
      GUMMIES = new Item[] {
            BLUE_GUMMY,
            GREEN_GUMMY,
            PURPLE_GUMMY,
            ORANGE_GUMMY,
            YELLOW_GUMMY,
            RED_GUMMY
      };
   }

   private static <I extends Item> I register(String name, Function<Item.Properties, ? extends I> supplier) {
      return (I) Items.registerItem(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("great_green_expansion", name)), supplier);
   }

   /**
    * Shorthand for a block item with default properties, so the default stack size applies.
    */
   private static Item block(Block block, String name) {
      return block(block, name, new Item.Properties());
   }

   /**
    * Registers under the same namespace as register(), but the factory is fixed to wrap the given
    * block in a BlockItem. The caller's properties are handed to the registry, which passes them
    * to that factory, so stack limits such as 1 for beds or 16 for pots take effect there.
    */
   private static Item block(Block block, String name, Item.Properties properties) {
      return Items.registerItem(
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("great_green_expansion", name)),
            p -> new BlockItem(block, p),
            properties);
   }

   /**
    * Default-properties shorthand for two-block-tall placements; the brick press is the only
    * caller.
    */
   private static Item doubleBlock(Block block, String name) {
      return doubleBlock(block, name, new Item.Properties());
   }

   /**
    * Same as the three-argument block(), but the factory builds a DoubleHighBlockItem, so placing
    * the item covers a two-block-tall space rather than a single block.
    */
   private static Item doubleBlock(Block block, String name, Item.Properties properties) {
      return Items.registerItem(
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("great_green_expansion", name)),
            p -> new DoubleHighBlockItem(block, p),
            properties);
   }
}
