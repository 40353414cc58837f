package dev.brileto.greatgreenexpansion.client.geekalotl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.axolotl.Axolotl;

/**
 * Shared client-side identity for the geekalotl easter egg: an axolotl named
 * {@code geekalotl} wears leaf blades on its gills. The adult and baby leaf models
 * use the same render-state flag and pick their texture here.
 */
@Environment(EnvType.CLIENT)
public final class Geekalotl {

    public static final String NAME = "geekalotl";

    public static final Identifier ADULT_TEXTURE =
            Identifier.fromNamespaceAndPath("great_green_expansion", "textures/entities/geekalotl.png");
    public static final Identifier BABY_TEXTURE =
            Identifier.fromNamespaceAndPath("great_green_expansion", "textures/entities/geekalotl_baby.png");

    /** True when the given axolotl entity is named {@code geekalotl}, ignoring case. */
    public static boolean isNamed(Axolotl axolotl) {
        Component name = axolotl.getCustomName();
        // getCustomName is null for an unnamed axolotl. The match ignores case, so "Geekalotl" and
        // "GEEKALOTL" both count.
        return name != null && NAME.equalsIgnoreCase(name.getString());
    }

    /**
     * One flag per render state. It is written by flag and read back by is, so the leaf layer
     * never touches the entity itself.
     */
    public static final RenderStateDataKey<Boolean> KEY =
            RenderStateDataKey.create(() -> "great_green_expansion:geekalotl");

    private Geekalotl() {
    }

    /** True when this axolotl render state was flagged as a geekalotl. */
    public static boolean is(AxolotlRenderState state) {
        // A state that was never flagged has no entry, and that counts as false rather than
        // failing.
        return Boolean.TRUE.equals(((FabricRenderState) state).getData(KEY));
    }

    public static void flag(AxolotlRenderState state, boolean geekalotl) {
        ((FabricRenderState) state).setData(KEY, geekalotl);
    }

    /** Texture for this state: the baby texture for babies, the adult one otherwise. */
    public static Identifier texture(AxolotlRenderState state) {
        return state.isBaby ? BABY_TEXTURE : ADULT_TEXTURE;
    }
}
