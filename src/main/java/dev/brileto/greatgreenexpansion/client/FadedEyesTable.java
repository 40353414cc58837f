package dev.brileto.greatgreenexpansion.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the faded-eyes texture for a mob texture. The eyes for {@code ns:textures/entity/x/y.png}
 * live at {@code great_green_expansion:textures/entity/faded_eyes/ns/x/y.png}; a mob gets faded
 * eyes only when that file exists, so a resource pack adds a mob by adding its file.
 */
@Environment(EnvType.CLIENT)
public final class FadedEyesTable {
    private static final String ENTITY = "textures/entity/";

    /** Mob texture → its eyes texture, or null when there is none; each texture is looked up once. */
    private static final Map<Identifier, Identifier> TABLE = new HashMap<>();

    private FadedEyesTable() {
    }

    /** The faded-eyes texture for {@code texture}, or null when the mob has none. */
    public static @Nullable Identifier get(Identifier texture) {
        if (TABLE.containsKey(texture)) {
            return TABLE.get(texture);
        }
        String path = texture.getPath();
        Identifier eyes = Identifier.fromNamespaceAndPath("great_green_expansion", ENTITY + "faded_eyes/"
                + texture.getNamespace() + "/" + (path.startsWith(ENTITY) ? path.substring(ENTITY.length()) : path));
        Identifier found = Minecraft.getInstance().getResourceManager().getResource(eyes).isPresent() ? eyes : null;
        TABLE.put(texture, found);
        return found;
    }
}
