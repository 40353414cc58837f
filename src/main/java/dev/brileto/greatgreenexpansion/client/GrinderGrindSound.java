package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.item.GrinderItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * The Grinder's looping grinding sound for one player. It follows the player and
 * {@linkplain #stop() stops} itself once the player is gone or no longer grinding.
 */
@Environment(EnvType.CLIENT)
public class GrinderGrindSound extends AbstractTickableSoundInstance {

    private final Player player;

    public GrinderGrindSound(Player player) {
        super(GreatGreenExpansionModSounds.GRINDERHOLDLOOP, SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
        this.player = player;
        // The loop restarts with no delay, so the grind plays without gaps until stop().
        this.looping = true;
        this.delay = 0;
        this.volume = 0.9f;
        // Starts at the player so the sound is placed correctly before the first tick.
        this.x = player.getX();
        this.y = player.getY();
        this.z = player.getZ();
    }

    /** The player this loop follows. */
    public Player player() {
        return this.player;
    }

    @Override
    public void tick() {
        // Once stopped, the instance is finished; grinding again needs a new instance.
        if (this.player.isRemoved() || !this.player.isAlive() || !GrinderItem.isGrinding(this.player)) {
            this.stop();
            return;
        }
        // Re-centers on the player every tick so the sound moves with them.
        this.x = this.player.getX();
        this.y = this.player.getY();
        this.z = this.player.getZ();
    }
}
