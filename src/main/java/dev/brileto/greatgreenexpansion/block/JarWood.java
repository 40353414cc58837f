package dev.brileto.greatgreenexpansion.block;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * The wood of a jar's lid. The serialized name is the jar's WOOD block state value and the
 * string kept in the jar_wood item component.
 */
public enum JarWood implements StringRepresentable {
    OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK, MANGROVE, CHERRY, PALE_OAK, BAMBOO, CRIMSON, WARPED;

    private final String name = name().toLowerCase(Locale.ROOT);

    @Override
    public String getSerializedName() {
        return this.name;
    }

    /** The wood with this serialized name. An unknown name, such as one from a broken item, gives oak. */
    public static JarWood byName(final String name) {
        for (JarWood wood : values()) {
            if (wood.name.equals(name)) {
                return wood;
            }
        }
        return OAK;
    }
}
