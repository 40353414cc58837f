// Stand-in for Minecraft's net.minecraft.advancements.AdvancementRequirements.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public record AdvancementRequirements(List<List<String>> requirements) {
	public static AdvancementRequirements allOf(Iterable<String> criteria) {
		List<List<String>> out = new java.util.ArrayList<>();
		for (String c : criteria) out.add(List.of(c));
		return new AdvancementRequirements(List.copyOf(out));
	}

	public Set<String> names() {
		Set<String> out = new LinkedHashSet<>();
		requirements.forEach(out::addAll);
		return out;
	}
}
