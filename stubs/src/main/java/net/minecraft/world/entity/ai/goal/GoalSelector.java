// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	public void removeGoal(Goal goal) {
		for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
			if (wrapped.getGoal() != goal) continue;
			wrapped.stop();
			availableGoals.remove(wrapped);
		}
		lockedFlags.values().removeIf(w -> w.getGoal() == goal);
	}

	public Set<WrappedGoal> getAvailableGoals() {
		return availableGoals;
	}

	public void stopAll() {
		for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) wrapped.stop();
		lockedFlags.clear();
	}

	public void tick() {
		for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
			if (wrapped.isRunning() && !wrapped.canContinueToUse()) wrapped.stop();
		}
		lockedFlags.values().removeIf(w -> !w.isRunning());
		for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
			if (wrapped.isRunning() || !flagsFreeFor(wrapped) || !wrapped.canUse()) continue;
			for (Goal.Flag flag : wrapped.getFlags()) {
				WrappedGoal holder = lockedFlags.put(flag, wrapped);
				if (holder != null && holder != wrapped) holder.stop();
			}
			wrapped.start();
		}
		lockedFlags.values().removeIf(w -> !w.isRunning());
		// Ticks all running goals and ignores requiresUpdateEveryTick, though Minecraft ticks
		// other goals only every other tick.
		for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
			if (wrapped.isRunning()) wrapped.tick();
		}
	}

	private boolean flagsFreeFor(WrappedGoal goal) {
		for (Goal.Flag flag : goal.getFlags()) {
			WrappedGoal holder = lockedFlags.get(flag);
			if (holder != null && holder != goal && holder.isRunning() && !holder.canBeReplacedBy(goal)) return false;
		}
		return true;
	}
}
