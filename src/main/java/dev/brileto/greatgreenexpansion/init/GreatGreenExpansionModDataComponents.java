/*
 * Registers the mod's item data component types in the built-in data component registry and
 * exposes them through static fields that stay null until load() runs. load() registers each type
 * once under the great_green_expansion namespace. It uses registerString for plain text values,
 * register for bounded integers, and inline builders for the block position, unit flag and text
 * component types. Every type is both saved with the item and synchronized to clients.
 */
package dev.brileto.greatgreenexpansion.init;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.Unit;

/**
 * All data component types used by the mod.
 *
 * Integer components are clamped to 0..max both when decoded from saves and
 * when sent over the network.
 */
public class GreatGreenExpansionModDataComponents {

    // Crafting components
    public static DataComponentType<Integer> KEEF_COUNT;
    public static DataComponentType<Integer> GRIND_PROGRESS;

    // Joint roller
    public static DataComponentType<Integer> WAX_COUNT;

    // Cannabis jar
    public static DataComponentType<String>  JAR_WOOD;
    public static DataComponentType<String>  JAR_ITEM;
    public static DataComponentType<Integer> JAR_COUNT;
    public static DataComponentType<Integer> JAR_FILL;

    // Bong
    public static DataComponentType<Integer> BONG_WATER;
    public static DataComponentType<String>  BONG_ITEM;
    public static DataComponentType<Integer> BONG_COUNT;
    public static DataComponentType<Integer> BONG_USES;

    // Yarty
    public static DataComponentType<Integer> YARTY_STYLE;

    // Brownies
    public static DataComponentType<Integer> BROWNIE_BOOST;

    // Potency boost
    public static DataComponentType<Integer> POTENCY_BOOST;

    // Hookah
    public static DataComponentType<Integer>  HOOKAH_HITS;
    public static DataComponentType<Integer>  HOOKAH_STYLE;
    public static DataComponentType<Integer>  HOOKAH_SLOT;
    public static DataComponentType<Integer>  HOOKAH_LINK;
    public static DataComponentType<BlockPos> HOOKAH_POS;

    // Gummies
    public static DataComponentType<Integer> GUMMIES_LEFT;
    public static DataComponentType<Unit>   GUMMY_BAG_SEALED;

    // Contents name
    public static DataComponentType<Component> CONTENTS_NAME;

    // ─────────────────────────────────────────────────────────────────────────

    public static void load() {
        // Each second argument is the inclusive upper bound: a stored or received value outside
        // 0..max is pulled to the nearest end, so a keef count of 70 reads back as 64 and -2 reads
        // back as 0.
        KEEF_COUNT    = register("keef_count",    64);
        GRIND_PROGRESS = register("grind_progress", 3);

        WAX_COUNT     = register("wax_count", 128);

        JAR_WOOD      = registerString("jar_wood");
        JAR_ITEM      = registerString("jar_item");
        JAR_COUNT     = register("jar_count", 128);
        JAR_FILL      = register("jar_fill", 2);

        // A bound of 1 makes bong water, like the brownie boost, potency boost and hookah style
        // values, hold only 0 or 1.
        BONG_WATER    = register("bong_water",  1);
        BONG_ITEM     = registerString("bong_item");
        BONG_COUNT    = register("bong_count",  16);
        BONG_USES     = register("bong_uses",   128);

        YARTY_STYLE   = register("yarty_style", 2);

        BROWNIE_BOOST = register("brownie_boost", 1);
        POTENCY_BOOST = register("potency_boost", 1);

        HOOKAH_HITS   = register("hookah_hits",  40);
        HOOKAH_STYLE  = register("hookah_style", 1);
        HOOKAH_SLOT   = register("hookah_slot",  3);
        // With Integer.MAX_VALUE as the bound no positive value is ever changed, so the clamp only
        // turns negative link values into 0.
        HOOKAH_LINK   = register("hookah_link",  Integer.MAX_VALUE);
        // Block positions use the vanilla BlockPos codecs directly, with no range clamping.
        HOOKAH_POS    = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("great_green_expansion", "hookah_pos"),
            DataComponentType.<BlockPos>builder()
                .persistent(BlockPos.CODEC)
                .networkSynchronized(BlockPos.STREAM_CODEC)
                .build());

        GUMMIES_LEFT  = register("gummies_left", 8);

        // Unit carries no data, so this component works as a flag whose mere presence on a stack
        // is the information.
        GUMMY_BAG_SEALED = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("great_green_expansion", "gummy_bag_sealed"),
            DataComponentType.<Unit>builder()
                .persistent(Unit.CODEC)
                .networkSynchronized(Unit.STREAM_CODEC)
                .build());

        // cacheEncoding makes the encoded form of each text value be cached for reuse rather than
        // rebuilt on every encode.
        CONTENTS_NAME = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("great_green_expansion", "contents_name"),
            DataComponentType.<Component>builder()
                .persistent(ComponentSerialization.CODEC)
                .networkSynchronized(ComponentSerialization.STREAM_CODEC)
                .cacheEncoding()
                .build());
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static DataComponentType<String> registerString(String name) {
        // Strings are saved and synced as UTF-8 text with no bound or clamping, unlike the integer
        // helper below.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("great_green_expansion", name),
            DataComponentType.<String>builder()
                .persistent(Codec.STRING)
                .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                .build());
    }

    /**
     * Both mapping directions apply the same clamp, so an out-of-range value is corrected whether
     * it is being read from a save or packet or written to one; for example, with max 3 a grind
     * progress of 5 is written as 3 and also read back as 3.
     */
    private static DataComponentType<Integer> register(String name, int max) {
        // The network form uses VAR_INT, with the clamp applied after decoding and before
        // encoding, just as in the persistent codec above.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("great_green_expansion", name),
            DataComponentType.<Integer>builder()
                .persistent(Codec.INT.xmap(v -> Mth.clamp(v, 0, max), v -> Mth.clamp(v, 0, max)))
                .networkSynchronized(ByteBufCodecs.VAR_INT.map(v -> Mth.clamp(v, 0, max), v -> Mth.clamp(v, 0, max)))
                .build());
    }
}
