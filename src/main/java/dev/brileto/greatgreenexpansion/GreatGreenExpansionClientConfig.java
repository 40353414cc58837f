/*
 * Holds client display settings in static volatile fields and keeps them in a properties file in
 * the Fabric config directory. load fills the fields from that file. If the file is missing, the
 * field defaults stay; if a key is missing, that key's default is used. Each option factory builds
 * a vanilla OptionInstance whose change callback sets the field and then calls save, so the file
 * is rewritten on every change. Fade strength is stored as a percent in steps of ten, while its
 * slider runs from one to ten. Style and particle mode text that matches no constant parses to the
 * first constant.
 */
package dev.brileto.greatgreenexpansion;

import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class GreatGreenExpansionClientConfig {

    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("great_green_expansion-client.properties");

    public static volatile boolean fadedVisuals = true;

    public static volatile int fadedStrength = 100;

    public static volatile FadedStyle fadedStyle = FadedStyle.HAZE;

    public static volatile boolean recipeTab = true;

    public static volatile GrowLightParticleMode growLightParticles = GrowLightParticleMode.NORMAL;

    /**
     * Rounds to the nearest multiple of ten and clamps the result to 10..100. For example, 47
     * gives 4.7, which rounds to 5 and so to 50, and 45 rounds up to 50. 3 rounds to 0 and is
     * clamped to 10, and 250 becomes 100.
     */
    public static int snapStrength(int value) {
        return Math.max(10, Math.min(100, Math.round(value / 10f) * 10));
    }

    public static void load() {
        if (!Files.exists(FILE)) {
            return;
        }
        try (InputStream in = Files.newInputStream(FILE)) {
            Properties props = new Properties();
            props.load(in);
            fadedVisuals = Boolean.parseBoolean(props.getProperty("fadedVisuals", "true"));
            // A value that is not a number keeps whatever fadedStrength held before, which is the
            // field default on a first load, instead of aborting the whole load.
            try {
                fadedStrength = Integer.parseInt(props.getProperty("fadedStrength", "100"));
            } catch (NumberFormatException ignored) {
            }
            // Snapping keeps a hand-edited value such as 33 on the ten-step grid that the slider
            // can show.
            fadedStrength = snapStrength(fadedStrength);
            fadedStyle = FadedStyle.parse(props.getProperty("fadedStyle", "haze"));
            recipeTab = Boolean.parseBoolean(props.getProperty("recipeTab", "true"));
            growLightParticles = GrowLightParticleMode.parse(props.getProperty("growLightParticles", "normal"));
        } catch (IOException | IllegalArgumentException e) {
            GreatGreenExpansionMod.LOGGER.warn("Could not read {} - using defaults", FILE, e);
        }
    }

    public static void save() {
        // The whole file is rewritten from the current fields, so every key is saved each time,
        // not only the one that changed.
        try (OutputStream out = Files.newOutputStream(FILE)) {
            Properties props = new Properties();
            props.setProperty("fadedVisuals", Boolean.toString(fadedVisuals));
            props.setProperty("fadedStrength", Integer.toString(fadedStrength));
            // Enum names are written in lowercase, and the parse methods accept any case when
            // reading them back.
            props.setProperty("fadedStyle", fadedStyle.name().toLowerCase(Locale.ROOT));
            props.setProperty("recipeTab", Boolean.toString(recipeTab));
            props.setProperty("growLightParticles", growLightParticles.name().toLowerCase(Locale.ROOT));
            props.store(out, "Great Green Expansion client settings");
        } catch (IOException e) {
            GreatGreenExpansionMod.LOGGER.warn("Could not save {} - this change will not be kept after a restart", FILE, e);
        }
    }

    public static OptionInstance<Boolean> fadedVisualsOption() {
        return OptionInstance.createBoolean(
                "options.great_green_expansion.faded_visuals",
                OptionInstance.cachedConstantTooltip(Component.translatable(
                        "options.great_green_expansion.faded_visuals.tooltip")),
                fadedVisuals,
                value -> {
                    fadedVisuals = value;
                    save();
                });
    }

    public static OptionInstance<Integer> fadedStrengthOption() {
        // The field is public and may hold an unsnapped value, so it is snapped and then divided
        // to get a slider index from 1 to 10. For example, 70 gives index 7, which is displayed as
        // "70%".
        int initial = snapStrength(fadedStrength) / 10;
        return new OptionInstance<>(
                "options.great_green_expansion.faded_strength",
                OptionInstance.cachedConstantTooltip(Component.translatable(
                        "options.great_green_expansion.faded_strength.tooltip")),
                (caption, value) -> Component.translatable("options.generic_value", caption,
                        Component.literal(value * 10 + "%")),
                new OptionInstance.IntRange(1, 10),
                initial,
                value -> {
                    // Multiplying the 1..10 slider index by ten keeps the stored percent a
                    // multiple of ten between 10 and 100.
                    fadedStrength = value * 10;
                    save();
                });
    }

    public static OptionInstance<FadedStyle> fadedStyleOption() {
        return new OptionInstance<>(
                "options.great_green_expansion.faded_style",
                OptionInstance.cachedConstantTooltip(Component.translatable(
                        "options.great_green_expansion.faded_style.tooltip")),
                (caption, value) -> value.caption(),
                new OptionInstance.Enum<>(
                        List.of(FadedStyle.values()),
                        Codec.STRING.xmap(FadedStyle::parse,
                                style -> style.name().toLowerCase(Locale.ROOT))),
                fadedStyle,
                value -> {
                    fadedStyle = value;
                    save();
                });
    }

    public static OptionInstance<Boolean> recipeTabOption() {
        return OptionInstance.createBoolean(
                "options.great_green_expansion.recipe_tab",
                OptionInstance.cachedConstantTooltip(Component.translatable(
                        "options.great_green_expansion.recipe_tab.tooltip")),
                recipeTab,
                value -> {
                    recipeTab = value;
                    save();
                    // The refresh runs after the field is set and saved, so anything it reads from
                    // recipeTab sees the new value.
                    GreatGreenExpansionRecipeBook.refresh();
                });
    }

    public static OptionInstance<GrowLightParticleMode> growLightParticlesOption() {
        return new OptionInstance<>(
                "options.great_green_expansion.grow_light_particles",
                OptionInstance.cachedConstantTooltip(Component.translatable(
                        "options.great_green_expansion.grow_light_particles.tooltip")),
                (caption, value) -> value.caption(),
                new OptionInstance.Enum<>(
                        List.of(GrowLightParticleMode.values()),
                        Codec.STRING.xmap(GrowLightParticleMode::parse,
                                mode -> mode.name().toLowerCase(Locale.ROOT))),
                growLightParticles,
                value -> {
                    growLightParticles = value;
                    save();
                });
    }

    public enum GrowLightParticleMode {
        NORMAL("options.great_green_expansion.grow_light_particles.normal"),
        VARIED("options.great_green_expansion.grow_light_particles.varied");

        /**
         * Translation key that caption turns into display text.
         */
        private final String key;

        GrowLightParticleMode(String key) {
            this.key = key;
        }

        public Component caption() {
            return Component.translatable(this.key);
        }

        /**
         * Matches constant names ignoring case. A null or unrecognised value matches nothing and
         * yields NORMAL.
         */
        static GrowLightParticleMode parse(String value) {
            for (GrowLightParticleMode mode : values()) {
                if (mode.name().equalsIgnoreCase(value)) {
                    return mode;
                }
            }
            return NORMAL;
        }
    }

    public enum FadedStyle {
        HAZE("options.great_green_expansion.faded_style.haze"),
        CLASSIC("options.great_green_expansion.faded_style.classic");

        private final String key;

        FadedStyle(String key) {
            this.key = key;
        }

        public Component caption() {
            return Component.translatable(this.key);
        }

        /**
         * Matches constant names ignoring case. A null or unrecognised value yields HAZE.
         */
        static FadedStyle parse(String value) {
            for (FadedStyle style : values()) {
                if (style.name().equalsIgnoreCase(value)) {
                    return style;
                }
            }
            return HAZE;
        }
    }
}
