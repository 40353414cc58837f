package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.entity.ThctEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The THCT block. Flint and steel, a fire charge, redstone power, a burning projectile or a
 * nearby explosion turns it into a primed {@link ThctEntity}, whose smoke burst breaks no blocks.
 */
public class ThctBlock extends Block {

    public ThctBlock(BlockBehaviour.Properties properties) {
        super(properties.instabreak().sound(SoundType.GRASS).ignitedByLava());
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Placed onto a powered spot.
        if (!oldState.is(state.getBlock()) && level.hasNeighborSignal(pos)) {
            ignite(level, pos);
        }
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   @Nullable Orientation orientation, boolean movedByPiston) {
        if (level.hasNeighborSignal(pos)) {
            ignite(level, pos);
        }
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        boolean flint = stack.is(Items.FLINT_AND_STEEL);
        if (!flint && !stack.is(Items.FIRE_CHARGE)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!level.isClientSide()) {
            ignite(level, pos);
            // Flint and steel loses durability; a fire charge is used up.
            if (flint) {
                stack.hurtAndBreak(1, player, hand);
            } else {
                stack.consume(1, player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
        if (level instanceof ServerLevel serverLevel && projectile.isOnFire()
                && projectile.mayInteract(serverLevel, hit.getBlockPos())) {
            ignite(level, hit.getBlockPos());
        }
    }

    @Override
    public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {
        // The explosion already removed the block. Its fuse is cut to 10-29 ticks, so a chain of
        // THCT goes off in quick succession.
        prime(level, pos).setFuse(10 + level.getRandom().nextInt(20));
    }

    @Override
    public boolean dropFromExplosion(Explosion explosion) {
        // It is primed instead of dropped.
        return false;
    }

    /** Swaps the block for a primed THCT with its full 80-tick fuse. Server side only. */
    private static void ignite(Level level, BlockPos pos) {
        if (level.isClientSide()) {
            return;
        }
        level.removeBlock(pos, false);
        prime(level, pos);
    }

    private static ThctEntity prime(Level level, BlockPos pos) {
        // Spawned centred on the block's floor.
        ThctEntity thct = new ThctEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(thct);
        level.playSound(null, thct.getX(), thct.getY(), thct.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.gameEvent(null, GameEvent.PRIME_FUSE, pos);
        return thct;
    }
}
