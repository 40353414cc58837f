// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
	private AdvancementRequirements requirements = new AdvancementRequirements(List.of());
	/**
	 * Holds only the names of obtained criteria, without the time each was obtained, which
	 * Minecraft's real progress records.
	 */
	private final Set<String> done = new LinkedHashSet<>();

	public void update(AdvancementRequirements requirements) {
		this.requirements = requirements;
		done.retainAll(requirements.names());
	}

	public boolean grantProgress(String criterion) { return requirements.names().contains(criterion) && done.add(criterion); }

	public boolean isDone() {
		if (requirements.requirements().isEmpty()) return false;
		for (List<String> group : requirements.requirements()) if (group.stream().noneMatch(done::contains)) return false;
		return true;
	}

	public Iterable<String> getRemainingCriteria() {
		Set<String> out = new LinkedHashSet<>(requirements.names());
		out.removeAll(done);
		return out;
	}
}
