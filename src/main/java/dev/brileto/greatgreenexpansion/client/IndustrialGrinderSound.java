package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.block.IndustrialGrinderBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The grinder's looping grind sound, pinned to the block. Each tick it checks that the block is still
 * grinding and stops itself once it is not.
 */
@Environment(EnvType.CLIENT)
public class IndustrialGrinderSound extends AbstractTickableSoundInstance {

    private final BlockPos pos;

    public IndustrialGrinderSound(BlockPos pos) {
        super(GreatGreenExpansionModSounds.GRINDERHOLDLOOP, SoundSource.BLOCKS, SoundInstance.createUnseededRandom());
        // Keeps its own immutable copy, so a mutable position passed in cannot move the sound
        // later.
        this.pos = pos.immutable();
        this.looping = true;
        this.delay = 0;
        this.volume = 0.6f;
        this.pitch = 0.8f;
        // Plays from the block's centre.
        this.x = pos.getX() + 0.5;
        this.y = pos.getY() + 0.5;
        this.z = pos.getZ() + 0.5;
    }

    /**
     * The running condition.
     *
     * @param state the block state to check.
     * @return true while the state is a grinder in its grinding state.
     */
    public static boolean running(BlockState state) {
        // The block type is checked first, because getValue throws on a state that lacks GRINDING.
        return state.getBlock() instanceof IndustrialGrinderBlock && state.getValue(IndustrialGrinderBlock.GRINDING);
    }

    @Override
    public void tick() {
        Minecraft mc = Minecraft.getInstance();
        // Also stops when the world unloads. The loop cannot outlive a grinder that is broken,
        // replaced or idle.
        if (mc.level == null || !running(mc.level.getBlockState(this.pos))) {
            this.stop();
        }
    }
}
