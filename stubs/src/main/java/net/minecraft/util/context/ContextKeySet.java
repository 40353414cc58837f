// Stand-in for Minecraft's net.minecraft.util.context.ContextKeySet.
package net.minecraft.util.context;

import java.util.Set;

/**
 * Holds required keys only; Minecraft's key set also holds the allowed keys.
 */
public class ContextKeySet {
	private final Set<ContextKey<?>> required;

	public ContextKeySet(Set<ContextKey<?>> required) { this.required = required; }

	public Set<ContextKey<?>> required() { return required; }
}
