package dev.brileto.greatgreenexpansion.entity.ai;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionMod;
import dev.brileto.greatgreenexpansion.block.entity.BongBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Walks a mob up to a bong's stand spot, lets it rip while the bong reports
 * it smoking, then removes itself. attach() only injects the goal when a
 * path to the stand spot can actually be reached.
 */
public class BongAttractGoal extends Goal {

    /**
     * Counted only while walking to the stand spot. Once ripping starts, tick() returns before
     * this limit is checked, so a rip can outlast it.
     */
    public static final int GIVE_UP_TICKS = 600; // 30s
    /**
     * This is a 0.75-block horizontal radius, kept squared so tick() can compare without a square
     * root. Vertical tolerance is checked separately as under 1.0.
     */
    private static final double REACH_SQ = 0.75 * 0.75;

    private final Mob mob;
    private final BongBlockEntity bong;
    private boolean done = false;
    private boolean ripping = false;
    private int age = 0;

    /**
     * Private so that attach() is the only way in, which means every instance has passed the path
     * check.
     */
    private BongAttractGoal(Mob mob, BongBlockEntity bong) {
        this.mob = mob;
        this.bong = bong;
        // MOVE and LOOK stop other goals that use these flags from running alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public Mob mob() {
        return mob;
    }

    /** Screens a mob before it is considered: ground navigation with a brain-dead
     * brain only (goal-driven AI), nothing hurt, riding, ridden, leashed, sitting,
     * faded or a boss. */
    public static boolean canBeAttracted(Mob mob) {
        if (!mob.isAlive() || mob.isNoAi() || mob.hurtTime > 0) return false;
        if (mob.isPassenger() || mob.isVehicle() || mob.isLeashed()) return false;
        if (mob instanceof EnderDragon || mob instanceof WitherBoss) return false;
        if (mob instanceof TamableAnimal tame && tame.isOrderedToSit()) return false;
        if (!(mob.getNavigation() instanceof GroundPathNavigation)) return false;
        if (!mob.getBrain().isBrainDead()) return false;
        if (mob.hasEffect(GreatGreenExpansionModMobEffects.FADED)) return false;
        // one bong at a time per mob
        for (WrappedGoal wrapped : mob.goalSelector.getAvailableGoals()) {
            if (wrapped.getGoal() instanceof BongAttractGoal) return false;
        }
        return true;
    }

    /** Validates the walk via a path request to the stand spot and only then
     * injects the goal. */
    @Nullable
    public static BongAttractGoal attach(Mob mob, BongBlockEntity bong) {
        Vec3 stand = bong.standSpot();
        // Accuracy 0 asks for the stand block itself. A null path or one that stops short rejects
        // the mob before any goal is added.
        Path path = mob.getNavigation().createPath(BlockPos.containing(stand), 0);
        if (path == null || !path.canReach()) return null;
        BongAttractGoal goal = new BongAttractGoal(mob, bong);
        // Priority -1 ranks ahead of goals registered at 0 or higher. Because isInterruptable() is
        // false, nothing pre-empts it once it is running.
        mob.goalSelector.addGoal(-1, goal);
        return goal;
    }

    @Override
    public boolean canUse() {
        // done never goes back to false, so the goal cannot restart while its queued removal is
        // still pending.
        return !done;
    }

    @Override
    public boolean canContinueToUse() {
        return !done;
    }

    @Override
    public boolean isInterruptable() {
        return false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        // age restarts on every start(), so the give-up window runs from the latest start.
        age = 0;
        Vec3 stand = bong.standSpot();
        mob.getNavigation().moveTo(stand.x, stand.y, stand.z, 1.0D);
    }

    @Override
    public void tick() {
        // An identity check, so a different block entity placed at the same position also ends the
        // goal.
        if (bong.isRemoved() || mob.level().getBlockEntity(bong.getBlockPos()) != bong) {
            end();
            return;
        }
        age++;
        // drop any target while attracted
        if (mob.getTarget() != null) {
            mob.setTarget(null);
        }
        Vec3 mouth = bong.mouthSpot();
        mob.getLookControl().setLookAt(mouth.x, mouth.y, mouth.z);

        // Any damage ends the goal, including damage taken mid-rip.
        if (mob.hurtTime > 0) {
            end();
            return;
        }
        // While ripping, navigation is held stopped every tick. The goal ends as soon as the bong
        // stops reporting this mob as smoking.
        if (ripping) {
            mob.getNavigation().stop();
            if (!bong.isSmoking(mob)) {
                end();
            }
            return;
        }
        Vec3 stand = bong.standSpot();
        double dx = mob.getX() - stand.x;
        double dz = mob.getZ() - stand.z;
        if (dx * dx + dz * dz < REACH_SQ && Math.abs(mob.getY() - stand.y) < 1.0) {
            mob.getNavigation().stop();
            if (bong.startMobRip(mob)) {
                ripping = true;
            } else {
                end();
            }
            return;
        }
        if (age > GIVE_UP_TICKS) {
            end();
            return;
        }
        // refresh the path once a second or whenever navigation has finished
        if (age % 20 == 0 || mob.getNavigation().isDone()) {
            mob.getNavigation().moveTo(stand.x, stand.y, stand.z, 1.0D);
        }
    }

    /**
     * end() is guarded by done, so a stop() that follows end() only halts navigation.
     */
    @Override
    public void stop() {
        mob.getNavigation().stop();
        end();
    }

    /**
     * The done guard means mobDone() and the removal are each triggered at most once.
     */
    private void end() {
        if (done) {
            return;
        }
        done = true;
        bong.mobDone(mob);
        scheduleRemoval();
    }

    /** Stop request without notifying the bong: done flag first (canUse goes false at once),
     * goal removal itself deferred to queued server work. */
    public void release() {
        if (done) {
            return;
        }
        done = true;
        scheduleRemoval();
    }

    /**
     * Removal is queued rather than done inline, because end() is reached from tick() while the
     * goal selector is driving this goal.
     */
    private void scheduleRemoval() {
        GreatGreenExpansionMod.queueServerWork(0, () -> mob.goalSelector.removeGoal(this));
    }
}
