/*
 * Creates and registers every block of the mod in the vanilla block registry, storing each in a
 * static field that stays null until load() runs. All registration goes through one private
 * helper, which gives each block a fresh default Properties and the great_green_expansion
 * namespace. Several classes each back many blocks: one bed class serves the plain bed and fifteen
 * dyed beds, one pot class serves seventeen growing pots, and both head kinds share the same two
 * head classes. clientLoad() is a separate client-side step that attaches block color handlers,
 * and it depends on load() having filled the fields.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.block.BongBlock;
import dev.brileto.greatgreenexpansion.block.BrickPressBlock;
import dev.brileto.greatgreenexpansion.block.GreatGreenBedBlock;
import dev.brileto.greatgreenexpansion.block.GreatGreenBushBlock;
import dev.brileto.greatgreenexpansion.block.GreatGreenCropBlock;
import dev.brileto.greatgreenexpansion.block.GreatGreenCropTopBlock;
import dev.brileto.greatgreenexpansion.block.GreatGreenPlantBlock;
import dev.brileto.greatgreenexpansion.block.GrowLightBlock;
import dev.brileto.greatgreenexpansion.block.GrowLightTwoBlock;
import dev.brileto.greatgreenexpansion.block.GrowingPotBlock;
import dev.brileto.greatgreenexpansion.block.GrowingPotPlantBlock;
import dev.brileto.greatgreenexpansion.block.GrowingPotPlantTopBlock;
import dev.brileto.greatgreenexpansion.block.HeadBlock;
import dev.brileto.greatgreenexpansion.block.HookahBlock;
import dev.brileto.greatgreenexpansion.block.IndustrialGrinderBlock;
import dev.brileto.greatgreenexpansion.block.JarBlock;
import dev.brileto.greatgreenexpansion.block.RosinPressBlock;
import dev.brileto.greatgreenexpansion.block.ThctBlock;
import dev.brileto.greatgreenexpansion.block.WallHeadBlock;
import dev.brileto.greatgreenexpansion.client.GreatGreenBlockColors;

import java.util.function.Function;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GreatGreenExpansionModBlocks {

    /**
     * Assigned by load() in the order of the calls below. Other init classes, such as the block
     * entity registrations, read these fields, so load() must run first.
     */
    public static Block GREAT_GREEN_PLANT;
    public static Block GREAT_GREEN_CROP;
    public static Block GREAT_GREEN_CROP_TOP;
    public static Block GREAT_GREEN_BUSH;
    public static Block ROSIN_PRESS;
    public static Block GREAT_GREEN_BED;
    public static Block GREAT_GREEN_BED_WHITE;
    public static Block GREAT_GREEN_BED_ORANGE;
    public static Block GREAT_GREEN_BED_MAGENTA;
    public static Block GREAT_GREEN_BED_LIGHT_BLUE;
    public static Block GREAT_GREEN_BED_YELLOW;
    public static Block GREAT_GREEN_BED_LIME;
    public static Block GREAT_GREEN_BED_PINK;
    public static Block GREAT_GREEN_BED_GRAY;
    public static Block GREAT_GREEN_BED_LIGHT_GRAY;
    public static Block GREAT_GREEN_BED_CYAN;
    public static Block GREAT_GREEN_BED_PURPLE;
    public static Block GREAT_GREEN_BED_BLUE;
    public static Block GREAT_GREEN_BED_BROWN;
    public static Block GREAT_GREEN_BED_RED;
    public static Block GREAT_GREEN_BED_BLACK;
    public static Block THCT;
    public static Block GEEKPER_HEAD;
    public static Block GEEKPER_WALL_HEAD;
    public static Block LACEPER_HEAD;
    public static Block LACEPER_WALL_HEAD;
    public static Block JAR;
    public static Block GROW_LIGHT;
    public static Block GROW_LIGHT_2;
    public static Block GROWING_POT;
    public static Block GROWING_POT_WHITE;
    public static Block GROWING_POT_ORANGE;
    public static Block GROWING_POT_MAGENTA;
    public static Block GROWING_POT_LIGHT_BLUE;
    public static Block GROWING_POT_YELLOW;
    public static Block GROWING_POT_LIME;
    public static Block GROWING_POT_PINK;
    public static Block GROWING_POT_GRAY;
    public static Block GROWING_POT_LIGHT_GRAY;
    public static Block GROWING_POT_CYAN;
    public static Block GROWING_POT_PURPLE;
    public static Block GROWING_POT_BLUE;
    public static Block GROWING_POT_BROWN;
    public static Block GROWING_POT_GREEN;
    public static Block GROWING_POT_RED;
    public static Block GROWING_POT_BLACK;
    public static Block GROWING_POT_PLANT;
    public static Block GROWING_POT_PLANT_TOP;
    public static Block HOOKAH;
    public static Block HOOKAH_STYLE2;
    public static Block BIG_BONG;
    public static Block SMALL_BONG;
    public static Block BRICK_PRESS;
    public static Block INDUSTRIAL_GRINDER;

    /**
     * Each call registers at once, so a block is in the registry as soon as its line runs. The
     * order here is therefore also the order in which blocks enter the registry.
     */
    public static void load() {
        GREAT_GREEN_PLANT = register("great_green_plant", GreatGreenPlantBlock::new);
        GREAT_GREEN_CROP = register("great_green_crop", GreatGreenCropBlock::new);
        GREAT_GREEN_CROP_TOP = register("great_green_crop_top", GreatGreenCropTopBlock::new);
        GREAT_GREEN_BUSH = register("great_green_bush", GreatGreenBushBlock::new);
        ROSIN_PRESS = register("rosin_press", RosinPressBlock::new);
        // The plain bed uses the one-argument constructor. The dyed beds below pass a DyeColor as
        // a second argument, so each color is a distinct block of the same class, and all of them
        // are later picked up by the bed block entity's registry filter.
        GREAT_GREEN_BED = register("great_green_bed", GreatGreenBedBlock::new);
        GREAT_GREEN_BED_WHITE = register("great_green_bed_white", properties -> new GreatGreenBedBlock(properties, DyeColor.WHITE));
        GREAT_GREEN_BED_ORANGE = register("great_green_bed_orange", properties -> new GreatGreenBedBlock(properties, DyeColor.ORANGE));
        GREAT_GREEN_BED_MAGENTA = register("great_green_bed_magenta", properties -> new GreatGreenBedBlock(properties, DyeColor.MAGENTA));
        GREAT_GREEN_BED_LIGHT_BLUE = register("great_green_bed_light_blue", properties -> new GreatGreenBedBlock(properties, DyeColor.LIGHT_BLUE));
        GREAT_GREEN_BED_YELLOW = register("great_green_bed_yellow", properties -> new GreatGreenBedBlock(properties, DyeColor.YELLOW));
        GREAT_GREEN_BED_LIME = register("great_green_bed_lime", properties -> new GreatGreenBedBlock(properties, DyeColor.LIME));
        GREAT_GREEN_BED_PINK = register("great_green_bed_pink", properties -> new GreatGreenBedBlock(properties, DyeColor.PINK));
        GREAT_GREEN_BED_GRAY = register("great_green_bed_gray", properties -> new GreatGreenBedBlock(properties, DyeColor.GRAY));
        GREAT_GREEN_BED_LIGHT_GRAY = register("great_green_bed_light_gray", properties -> new GreatGreenBedBlock(properties, DyeColor.LIGHT_GRAY));
        GREAT_GREEN_BED_CYAN = register("great_green_bed_cyan", properties -> new GreatGreenBedBlock(properties, DyeColor.CYAN));
        GREAT_GREEN_BED_PURPLE = register("great_green_bed_purple", properties -> new GreatGreenBedBlock(properties, DyeColor.PURPLE));
        GREAT_GREEN_BED_BLUE = register("great_green_bed_blue", properties -> new GreatGreenBedBlock(properties, DyeColor.BLUE));
        GREAT_GREEN_BED_BROWN = register("great_green_bed_brown", properties -> new GreatGreenBedBlock(properties, DyeColor.BROWN));
        GREAT_GREEN_BED_RED = register("great_green_bed_red", properties -> new GreatGreenBedBlock(properties, DyeColor.RED));
        GREAT_GREEN_BED_BLACK = register("great_green_bed_black", properties -> new GreatGreenBedBlock(properties, DyeColor.BLACK));
        THCT = register("thct", ThctBlock::new);
        // Geekper and laceper heads reuse the same HeadBlock and WallHeadBlock classes. Here they
        // differ only by registry name, and clientLoad attaches the foliage color handler to all
        // four.
        GEEKPER_HEAD = register("geekper_head", HeadBlock::new);
        GEEKPER_WALL_HEAD = register("geekper_wall_head", WallHeadBlock::new);
        LACEPER_HEAD = register("laceper_head", HeadBlock::new);
        LACEPER_WALL_HEAD = register("laceper_wall_head", WallHeadBlock::new);
        JAR = register("jar", JarBlock::new);
        GROW_LIGHT = register("grow_light", GrowLightBlock::new);
        GROW_LIGHT_2 = register("grow_light_2", GrowLightTwoBlock::new);
        // Unlike the beds, every pot color is created with the same GrowingPotBlock::new and no
        // color argument, so the color appears only in the registry name.
        GROWING_POT = register("growing_pot", GrowingPotBlock::new);
        GROWING_POT_WHITE = register("growing_pot_white", GrowingPotBlock::new);
        GROWING_POT_ORANGE = register("growing_pot_orange", GrowingPotBlock::new);
        GROWING_POT_MAGENTA = register("growing_pot_magenta", GrowingPotBlock::new);
        GROWING_POT_LIGHT_BLUE = register("growing_pot_light_blue", GrowingPotBlock::new);
        GROWING_POT_YELLOW = register("growing_pot_yellow", GrowingPotBlock::new);
        GROWING_POT_LIME = register("growing_pot_lime", GrowingPotBlock::new);
        GROWING_POT_PINK = register("growing_pot_pink", GrowingPotBlock::new);
        GROWING_POT_GRAY = register("growing_pot_gray", GrowingPotBlock::new);
        GROWING_POT_LIGHT_GRAY = register("growing_pot_light_gray", GrowingPotBlock::new);
        GROWING_POT_CYAN = register("growing_pot_cyan", GrowingPotBlock::new);
        GROWING_POT_PURPLE = register("growing_pot_purple", GrowingPotBlock::new);
        GROWING_POT_BLUE = register("growing_pot_blue", GrowingPotBlock::new);
        GROWING_POT_BROWN = register("growing_pot_brown", GrowingPotBlock::new);
        GROWING_POT_GREEN = register("growing_pot_green", GrowingPotBlock::new);
        GROWING_POT_RED = register("growing_pot_red", GrowingPotBlock::new);
        GROWING_POT_BLACK = register("growing_pot_black", GrowingPotBlock::new);
        GROWING_POT_PLANT = register("growing_pot_plant", GrowingPotPlantBlock::new);
        GROWING_POT_PLANT_TOP = register("growing_pot_plant_top", GrowingPotPlantTopBlock::new);
        // The boolean is false for the first hookah and true for HOOKAH_STYLE2. Both blocks later
        // share one block entity type.
        HOOKAH = register("hookah", properties -> new HookahBlock(properties, false));
        HOOKAH_STYLE2 = register("hookah_style2", properties -> new HookahBlock(properties, true));
        // BongBlock gets true for the big bong and false for the small one.
        BIG_BONG = register("big_bong", properties -> new BongBlock(properties, true));
        SMALL_BONG = register("small_bong", properties -> new BongBlock(properties, false));
        BRICK_PRESS = register("brick_press", BrickPressBlock::new);
        INDUSTRIAL_GRINDER = register("industrial_grinder", IndustrialGrinderBlock::new);
    }

    /**
     * Wraps the factory as supplier::apply and passes Blocks.register a key built from the
     * namespace and name, plus a new Properties.of(), so every factory starts from the same
     * default properties. The result is cast back to B so callers keep the concrete class.
     */
    private static <B extends Block> B register(String name, Function<BlockBehaviour.Properties, B> supplier) {
        return (B) Blocks.register(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("great_green_expansion", name)), supplier::apply, BlockBehaviour.Properties.of());
    }

    /**
     * Client-side setup: GreatGreenPlantBlock's color hook runs at once, while the two listeners
     * below run only once the client has started. The lambdas read the static fields only when
     * they fire, so load() must have run by then or they receive null blocks.
     */
    public static void clientLoad() {
        GreatGreenPlantBlock.blockColorLoad();
        // The foliage color handler goes to all four head blocks in one registration.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> GreatGreenBlockColors.registerFoliage(
                client, GEEKPER_HEAD, GEEKPER_WALL_HEAD, LACEPER_HEAD, LACEPER_WALL_HEAD));
        // The plant, both crop blocks, the bush and the potted plant get the soft grass color
        // handler in a single registration.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> GreatGreenBlockColors.registerSoftGrass(
                client, GREAT_GREEN_PLANT, GREAT_GREEN_CROP, GREAT_GREEN_CROP_TOP, GREAT_GREEN_BUSH, GROWING_POT_PLANT));
    }
}
