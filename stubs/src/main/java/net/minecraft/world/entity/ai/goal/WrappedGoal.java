// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WrappedGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * Doesn't forward requiresUpdateEveryTick, so it stays false; Minecraft's wrapper forwards it.
 */
public class WrappedGoal extends Goal {
	private final Goal goal;
	private final int priority;
	private boolean running;

	public WrappedGoal(int priority, Goal goal) {
		this.priority = priority;
		this.goal = goal;
	}

	public boolean canBeReplacedBy(WrappedGoal other) {
		return isInterruptable() && other.priority < priority;
	}

	@Override
	public boolean canUse() {
		return goal.canUse();
	}

	@Override
	public boolean canContinueToUse() {
		return goal.canContinueToUse();
	}

	@Override
	public boolean isInterruptable() {
		return goal.isInterruptable();
	}

	@Override
	public void start() {
		if (running) return;
		running = true;
		goal.start();
	}

	@Override
	public void stop() {
		if (!running) return;
		running = false;
		goal.stop();
	}

	@Override
	public void tick() {
		goal.tick();
	}

	@Override
	public EnumSet<Flag> getFlags() {
		return goal.getFlags();
	}

	public boolean isRunning() {
		return running;
	}

	public Goal getGoal() {
		return goal;
	}
}
