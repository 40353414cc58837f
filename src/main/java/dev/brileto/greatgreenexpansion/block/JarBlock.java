/*
 * Runs a jar block that stores up to 128 nugs or moonrocks, together with their stew-effect
 * infusion and custom name, in a JarBlockEntity. The block state holds only what rendering needs:
 * a 16-step rotation, the wood variant and a three-step fill band. The jar item carries the
 * contents in data components; placing restores them into the block entity, and a pick with data
 * rebuilds the item from it. Using a matching stack pours items in, and a shift-click with an
 * empty hand takes up to 64 out. After each change the FILL property is recomputed from the new
 * count with fillLevel.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.JarBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class JarBlock extends Block implements EntityBlock {

    /**
     * Set from the placer's yaw, split into 16 segments.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;
    /**
     * Chosen from the JAR_WOOD name stored on the placed item.
     */
    public static final EnumProperty<JarWood> WOOD = EnumProperty.create("wood", JarWood.class);
    /** Fill band: 0 empty, 1 up to half of {@link #CAPACITY}, 2 above half. */
    public static final IntegerProperty FILL = IntegerProperty.create("fill", 0, 2);
    /** Maximum items a jar holds. */
    public static final int CAPACITY = 128;

    /**
     * A centred square 7.2 px wide and 12 px tall, so one shape fits all 16 rotations.
     */
    private static final VoxelShape SHAPE = Block.box(4.4, 0.0, 4.4, 11.6, 12.0, 11.6);

    public JarBlock(final Properties properties) {
        // Glass-like and fragile: a piston push destroys the jar instead of moving it.
        super(properties
                .strength(0.6F)
                .sound(SoundType.GLASS)
                .pushReaction(PushReaction.DESTROY)
                .noOcclusion());
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(ROTATION, 0)
                .setValue(WOOD, JarWood.OAK)
                .setValue(FILL, 0));
    }

    /** Fill band for an item count: empty / up to half / over half of the 128-cap. */
    public static int fillLevel(final int count) {
        // With CAPACITY 128 the split is at 64: counts of 0 or below give 0, 1 to 64 give 1, and
        // 65 to 128 give 2.
        return count <= 0 ? 0 : count <= CAPACITY / 2 ? 1 : 2;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION, WOOD, FILL);
    }

    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        // An item with no components defaults to "oak" wood and a count of 0, so FILL 0.
        ItemStack stack = context.getItemInHand();
        return this.defaultBlockState()
                .setValue(ROTATION, RotationSegment.convertToSegment(context.getRotation()))
                .setValue(WOOD, JarWood.byName(stack.getOrDefault(GreatGreenExpansionModDataComponents.JAR_WOOD, "oak")))
                .setValue(FILL, fillLevel(stack.getOrDefault(GreatGreenExpansionModDataComponents.JAR_COUNT, 0)));
    }

    @Override
    public void setPlacedBy(final Level level, final BlockPos pos, final BlockState state,
                            final @Nullable LivingEntity placer, final ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Runs only on the server, after the block and its block entity exist; infusion and
        // contents name stay null when the item has none.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof JarBlockEntity jar) {
            // Restore whatever was inside the stored jar item (a fresh one gets the empty defaults).
            jar.setContents(
                    stack.getOrDefault(GreatGreenExpansionModDataComponents.JAR_ITEM, ""),
                    stack.getOrDefault(GreatGreenExpansionModDataComponents.JAR_COUNT, 0),
                    stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS),
                    stack.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME));
        }
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos blockPos, final BlockState blockState) {
        // Every state gets a block entity, since the contents live there and not in the state.
        return new JarBlockEntity(blockPos, blockState);
    }

    @Override
    protected ItemStack getCloneItemStack(final LevelReader level, final BlockPos pos,
                                          final BlockState state, final boolean includeData) {
        // A picked jar keeps what's in it when data is included.
        if (includeData && level.getBlockEntity(pos) instanceof JarBlockEntity jar) {
            // asJarItem receives the state, so the wood variant can come from it.
            return jar.asJarItem(state);
        }
        // Without data the copy keeps only the wood variant, so no contents are duplicated.
        ItemStack stack = new ItemStack(GreatGreenExpansionModItems.JAR);
        stack.set(GreatGreenExpansionModDataComponents.JAR_WOOD, state.getValue(WOOD).getSerializedName());
        return stack;
    }

    @Override
    public VoxelShape getShape(final BlockState blockState, final BlockGetter world,
                               final BlockPos pos, final CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean propagatesSkylightDown(final BlockState blockState) {
        return true;
    }

    @Override
    protected boolean isPathfindable(final BlockState blockState, final PathComputationType pathComputationType) {
        return false;
    }

    /** Nugs or moonrocks pour into the jar up to {@link #CAPACITY}; anything else falls through to the empty-hand use. */
    @Override
    protected InteractionResult useItemOn(final ItemStack stack, final BlockState state,
                                          final Level level, final BlockPos pos,
                                          final Player player, final InteractionHand hand,
                                          final BlockHitResult hitResult) {
        // Items are matched by identity and mapped to the string key kept in the block entity; any
        // other item leaves the key empty and ends just below.
        String item = stack.getItem() == GreatGreenExpansionModItems.NUGS ? "nugs"
                : stack.getItem() == GreatGreenExpansionModItems.MOONROCKS ? "moonrocks" : "";

        if (item.isEmpty()) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // The client reports success without changing anything; the pour happens on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS_SERVER;

        // A missing block entity consumes the click with no effect.
        if (!(level.getBlockEntity(pos) instanceof JarBlockEntity jar)) return InteractionResult.CONSUME;
        SuspiciousStewEffects heldInfusion = stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        Component heldName = stack.get(DataComponents.CUSTOM_NAME);
        // A jar holding something else - different type, infusion, or name - refuses the stack.
        if (jar.getCount() > 0 && (!jar.getItemName().equals(item)
                || !Objects.equals(jar.getInfusion(), heldInfusion)
                || !Objects.equals(jar.getContentsName(), heldName))) {
            level.playSound(null, pos, SoundEvents.BUNDLE_INSERT_FAIL,
                    SoundSource.BLOCKS, 1.0F, 1.0F);
            return InteractionResult.CONSUME;
        }
        // Moves as much as fits: a jar at 100 with a stack of 64 takes 28, leaving 36 in hand and
        // the jar at 128 (FILL 2); a full jar gives 0 and the fail sound.
        int moved = Math.min(CAPACITY - jar.getCount(), stack.getCount());
        if (moved <= 0) {
            level.playSound(null, pos, SoundEvents.BUNDLE_INSERT_FAIL,
                    SoundSource.BLOCKS, 1.0F, 1.0F);
            return InteractionResult.CONSUME;
        }
        // The held infusion and name are written back, which changes nothing for a matching jar
        // and sets them for an empty one.
        jar.setContents(item, jar.getCount() + moved, heldInfusion, heldName);
        stack.shrink(moved);
        // FILL is recomputed after setContents so it reflects the new count.
        level.setBlock(pos, state.setValue(FILL, fillLevel(jar.getCount())), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.BUNDLE_INSERT,
                SoundSource.BLOCKS, 0.8F, 0.9F);
        return InteractionResult.SUCCESS_SERVER;
    }

    /** A creative break skips the drop, so remember that on the block entity. */
    @Override
    public BlockState playerWillDestroy(final Level level, final BlockPos pos, final BlockState state,
                                        final Player player) {
        if (!level.isClientSide() && player.preventsBlockDrops()
                && level.getBlockEntity(pos) instanceof JarBlockEntity jar) {
            // preventsBlockDrops is true for creative players; the flag is set on the block entity
            // before the block is removed.
            jar.setSkipDrop(true);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    /** Shift-use takes up to a stack of 64 out of the jar. */
    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
                                               final BlockPos pos, final Player player,
                                               final BlockHitResult hitResult) {
        // Only shift-use takes items out.
        if (!player.isShiftKeyDown()) return InteractionResult.CONSUME;
        // The client reports success; the items are moved on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS_SERVER;
        // An empty jar, or a missing block entity, consumes the click with no effect.
        if (!(level.getBlockEntity(pos) instanceof JarBlockEntity jar) || jar.getCount() <= 0) {
            return InteractionResult.CONSUME;
        }
        // A jar at 100 gives 64 and keeps 36 (FILL 1); a jar at 20 gives all 20.
        int taken = Math.min(64, jar.getCount());
        // Built before the count is reduced, from the current key, infusion and name.
        ItemStack out = jar.contentsStack(taken);
        // Only the count changes; at 0 the old key, infusion and name stay stored, but useItemOn
        // ignores them once the count is 0.
        jar.setContents(jar.getItemName(), jar.getCount() - taken, jar.getInfusion(), jar.getContentsName());
        level.setBlock(pos, state.setValue(FILL, fillLevel(jar.getCount())), Block.UPDATE_ALL);
        // Whatever the inventory cannot take is dropped at the player.
        if (!player.getInventory().add(out)) {
            player.drop(out, false, Prediction.SERVER_ONLY);
        }
        level.playSound(null, pos, SoundEvents.BUNDLE_REMOVE_ONE,
                SoundSource.BLOCKS, 0.8F, 0.9F);
        return InteractionResult.SUCCESS_SERVER;
    }
}
