// Stand-in for Minecraft's net.minecraft.client.renderer.LevelTargetBundle.
package net.minecraft.client.renderer;

import java.util.Set;
import net.minecraft.resources.Identifier;

/**
 * Holds only the main-target id set; the game's bundle also carries the per-frame target handles.
 */
public final class LevelTargetBundle {
    public static final Set<Identifier> MAIN_TARGETS = Set.of(Identifier.withDefaultNamespace("main"));

    private LevelTargetBundle() {
    }
}
