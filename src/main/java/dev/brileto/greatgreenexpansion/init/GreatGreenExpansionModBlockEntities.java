/*
 * Registers the mod's seven block entity types in the built-in block entity registry and keeps
 * each in a static field, which stays null until load() runs. Each builder ties a constructor to
 * the blocks that may hold that entity, so load() reads fields from GreatGreenExpansionModBlocks
 * and must run after that class's load(). Some types are shared: one type covers both hookah
 * styles and one covers both bong sizes. The bed type gets its block list by filtering the block
 * registry for GreatGreenBedBlock instances at the moment load() runs, so it covers the plain bed
 * and the fifteen dyed beds registered earlier, and would leave out any bed registered after this
 * call.
 */
package dev.brileto.greatgreenexpansion.init;

import dev.brileto.greatgreenexpansion.block.GreatGreenBedBlock;
import dev.brileto.greatgreenexpansion.block.entity.BongBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.BrickPressBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.GreatGreenBedBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.HookahBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.IndustrialGrinderBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.JarBlockEntity;
import dev.brileto.greatgreenexpansion.block.entity.RosinPressBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class GreatGreenExpansionModBlockEntities {

    public static BlockEntityType<RosinPressBlockEntity> ROSIN_PRESS;
    public static BlockEntityType<JarBlockEntity> JAR;
    public static BlockEntityType<HookahBlockEntity> HOOKAH;
    public static BlockEntityType<BongBlockEntity> BONG;
    public static BlockEntityType<BrickPressBlockEntity> BRICK_PRESS;
    public static BlockEntityType<IndustrialGrinderBlockEntity> INDUSTRIAL_GRINDER;
    public static BlockEntityType<GreatGreenBedBlockEntity> GREAT_GREEN_BED;

    /**
     * Each call needs its blocks already registered. A block field that is still null at this
     * point would be passed straight into the builder.
     */
    public static void load() {
        // Every call follows one pattern: register under great_green_expansion plus a name, build
        // the type from a constructor reference and its valid blocks, then keep the returned type.
        ROSIN_PRESS = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("great_green_expansion", "rosin_press"),
                FabricBlockEntityTypeBuilder.create(RosinPressBlockEntity::new, GreatGreenExpansionModBlocks.ROSIN_PRESS).build()
        );
        JAR = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("great_green_expansion", "jar"),
                FabricBlockEntityTypeBuilder.create(JarBlockEntity::new, GreatGreenExpansionModBlocks.JAR).build()
        );
        HOOKAH = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("great_green_expansion", "hookah"),
                FabricBlockEntityTypeBuilder.create(HookahBlockEntity::new,
                        GreatGreenExpansionModBlocks.HOOKAH,
                        GreatGreenExpansionModBlocks.HOOKAH_STYLE2
                ).build()
        );
        // BIG_BONG and SMALL_BONG share this type, so BongBlockEntity::new is the factory under
        // either block, and a check against BONG matches both.
        BONG = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("great_green_expansion", "bong"),
                FabricBlockEntityTypeBuilder.create(BongBlockEntity::new,
                        GreatGreenExpansionModBlocks.BIG_BONG,
                        GreatGreenExpansionModBlocks.SMALL_BONG
                ).build()
        );
        BRICK_PRESS = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("great_green_expansion", "brick_press"),
                FabricBlockEntityTypeBuilder.create(BrickPressBlockEntity::new,
                        GreatGreenExpansionModBlocks.BRICK_PRESS
                ).build()
        );
        INDUSTRIAL_GRINDER = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("great_green_expansion", "industrial_grinder"),
                FabricBlockEntityTypeBuilder.create(IndustrialGrinderBlockEntity::new,
                        GreatGreenExpansionModBlocks.INDUSTRIAL_GRINDER
                ).build()
        );
        // Every mod bed, plain and dyed, carries this one type.
        GREAT_GREEN_BED = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("great_green_expansion", "great_green_bed"),
                FabricBlockEntityTypeBuilder.create(GreatGreenBedBlockEntity::new,
                        BuiltInRegistries.BLOCK.stream().filter(b -> b instanceof GreatGreenBedBlock).toArray(Block[]::new)
                ).build()
        );
    }
}
