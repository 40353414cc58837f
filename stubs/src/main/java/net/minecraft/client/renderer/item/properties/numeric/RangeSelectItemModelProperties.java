// Stand-in for Minecraft's net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties.
package net.minecraft.client.renderer.item.properties.numeric;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mojang.serialization.MapCodec;
import net.minecraft.resources.Identifier;

public final class RangeSelectItemModelProperties {
    /**
     * Empty here; Minecraft fills it with built-in properties.
     */
    public static final BiMap<Identifier, MapCodec<? extends RangeSelectItemModelProperty>> ID_MAPPER = HashBiMap.create();

    private RangeSelectItemModelProperties() {
    }
}
