/*
 * A pot that plants seeds into the space above itself, then routes harvesting and bonemeal to the
 * GrowingPotPlantBlock placed there. Using a seed maps the stack to a Plant, and planting needs
 * air above, the server config flag for any plant other than great green, and enough light. It
 * then sets the plant state, plays the planting sound, emits a game event, uses up one seed unless
 * the player builds instantly, and completes the plant_seed advancement. With an empty hand a
 * mature plant is harvested, and bonemeal on the pot acts on the plant above.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GrowingPotBlock extends Block implements BonemealableBlock {

    /**
     * A 13-pixel-wide body up to 13.25 pixels with a 15-pixel rim from 13.25 to 14.5; since the
     * block is not full, noOcclusion keeps neighbouring faces rendered.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(1.5, 0.0, 1.5, 14.5, 13.25, 14.5),
            Block.box(0.5, 13.25, 0.5, 15.5, 14.5, 15.5)
    );

    public GrowingPotBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.DECORATED_POT).strength(0.6F).noOcclusion());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        GrowingPotPlantBlock.Plant plant = GrowingPotPlantBlock.Plant.fromSeed(stack);
        BlockPos plantPos = pos.above();
        // TRY_WITH_EMPTY_HAND lets the game fall back to useWithoutItem, so a non-seed item or an
        // occupied pot can still harvest.
        if (plant == null || !level.getBlockState(plantPos).isAir()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        boolean greatGreen = plant == GrowingPotPlantBlock.Plant.GREAT_GREEN;
        if (level.isClientSide()) {
            // The client answers before any config or light check: it reports success only for
            // great green, and the server's own checks decide the outcome.
            return greatGreen ? InteractionResult.SUCCESS : InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // Only great green is always plantable; every other crop needs the config flag.
        if (!greatGreen && !GreatGreenExpansionServerConfig.allowAllCropsInGrowpot) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // Great green needs level 9 with the current sky darkening applied, so at night only block
        // light counts; other plants need 8 with sky light at full strength, since a darkening
        // amount of 0 subtracts nothing.
        boolean bright = plant == GrowingPotPlantBlock.Plant.GREAT_GREEN
                ? level.getMaxLocalRawBrightness(plantPos) >= 9
                : level.getRawBrightness(plantPos, 0) >= 8;
        if (!bright) {
            // FAIL ends the interaction, so a dark pot does not fall through to the empty-hand
            // harvest.
            return InteractionResult.FAIL;
        }
        // The cast requires the registered GROWING_POT_PLANT block to be a GrowingPotPlantBlock;
        // planted builds the starting state from the plant type and the level's random source.
        GrowingPotPlantBlock plantBlock = (GrowingPotPlantBlock) GreatGreenExpansionModBlocks.GROWING_POT_PLANT;
        BlockState planted = plantBlock.planted(plant, level.getRandom());
        // UPDATE_ALL updates neighbours and sends the change to clients.
        level.setBlock(plantPos, planted, Block.UPDATE_ALL);
        level.playSound(null, plantPos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0F, 1.0F);
        // Passing the player and new state as context lets game event listeners attribute the
        // placement to the player.
        level.gameEvent(GameEvent.BLOCK_PLACE, plantPos, GameEvent.Context.of(player, planted));
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        awardPlantSeed(player, level);
        return InteractionResult.SUCCESS_SERVER;
    }

    /** Grants every remaining criterion of the vanilla "husbandry/plant_seed" advancement. */
    private static void awardPlantSeed(Player player, Level level) {
        // Advancement data exists only on the server, so on the client this does nothing; a
        // missing advancement id is skipped, and a finished one is left alone.
        if (player instanceof ServerPlayer sp && level instanceof ServerLevel sl) {
            AdvancementHolder adv = sl.getServer().getAdvancements()
                    .get(Identifier.parse("minecraft:husbandry/plant_seed"));
            if (adv != null) {
                AdvancementProgress progress = sp.getAdvancements().getOrStartProgress(adv);
                if (!progress.isDone()) {
                    // Each remaining criterion is awarded in turn, so if two are still open both
                    // are granted and the advancement completes.
                    for (String criterion : progress.getRemainingCriteria()) {
                        sp.getAdvancements().award(adv, criterion);
                    }
                }
            }
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockState plant = level.getBlockState(pos.above());
        // Only a mature plant is harvested, at its own position; otherwise PASS lets other
        // handling proceed.
        if (plant.getBlock() instanceof GrowingPotPlantBlock && GrowingPotPlantBlock.isMature(plant)) {
            GrowingPotPlantBlock.harvest(plant, level, pos.above(), player);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        BlockState plant = level.getBlockState(pos.above());
        // False when no pot plant is above; otherwise the plant's own check at its position
        // decides, so bonemeal works on the pot exactly when it would work on the plant.
        return plant.getBlock() instanceof GrowingPotPlantBlock p && p.isValidBonemealTarget(level, pos.above(), plant);
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Always true, so the plant's own isBonemealSuccess is never consulted and every
        // application goes to performBonemeal.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockState plant = level.getBlockState(pos.above());
        // If the block above is no longer a pot plant, the bonemeal has no effect.
        if (plant.getBlock() instanceof GrowingPotPlantBlock p) {
            p.performBonemeal(level, random, pos.above(), plant);
        }
    }
}
