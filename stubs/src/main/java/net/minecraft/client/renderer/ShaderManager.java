// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderManager.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public class ShaderManager {
    private final Map<Identifier, PostChain> postChains = new HashMap<>();

    /**
     * The allowed target set is ignored here; the game returns null for a chain whose targets fall
     * outside it.
     */
    public @Nullable PostChain getPostChain(Identifier id, Set<Identifier> allowedTargets) {
        return postChains.computeIfAbsent(id, key -> Minecraft.getInstance().getResourceManager()
                .getResource(key.withPath(p -> "post_effect/" + p + ".json")).isPresent() ? new PostChain() : null);
    }
}
