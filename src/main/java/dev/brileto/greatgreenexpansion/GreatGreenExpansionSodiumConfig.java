/*
 * Adds this mod's options to Sodium's options screen and binds each option to a static field of
 * GreatGreenExpansionClientConfig. The mod entry gets its name, an icon and a version read from
 * Fabric's mod metadata. It then builds five options, each saved through
 * GreatGreenExpansionClientConfig::save. These go into three groups on a single page. Options must
 * exist before they are grouped, and groups before the page, so the page is attached to the mod
 * entry last.
 */
package dev.brileto.greatgreenexpansion;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Registers the mod's client options with Sodium's config API.
 */
@Environment(EnvType.CLIENT)
public class GreatGreenExpansionSodiumConfig implements ConfigEntryPoint {
    private static final String MODID = "great_green_expansion";

    /**
     * Looks up this mod's container by id and returns its friendly version string; if no container
     * with that id is loaded, the Optional is empty and the result is "unknown", so setVersion
     * never receives null.
     */
    private static String modVersion() {
        return FabricLoader.getInstance().getModContainer(MODID)
                .map(c -> c.getMetadata().getVersion().getFriendlyString())
                .orElse("unknown");
    }

    @Override
    public void registerConfigLate(ConfigBuilder builder) {
        // The ModOptionsBuilder is kept in a local because the page is only attached to it at the
        // very end, after every option and group has been built.
        ModOptionsBuilder mod = builder.registerModOptions(MODID)
                .setName("GGE")
                .setVersion(modVersion())
                .setNonTintedIcon(Identifier.fromNamespaceAndPath(MODID, "textures/gui/gge_icon.png"));

        // The binding reads and writes the static field directly, and the storage handler calls
        // save to persist it; this pattern repeats for every option below.
        var visuals = builder.createBooleanOption(Identifier.fromNamespaceAndPath(MODID, "faded_visuals"))
                .setName(Component.translatable("options.great_green_expansion.faded_visuals"))
                .setTooltip(Component.translatable("options.great_green_expansion.faded_visuals.tooltip"))
                .setDefaultValue(true)
                .setBinding(v -> GreatGreenExpansionClientConfig.fadedVisuals = v, () -> GreatGreenExpansionClientConfig.fadedVisuals)
                .setStorageHandler(GreatGreenExpansionClientConfig::save);

        // The slider runs from 10 to 100 in steps of 10, which gives ten positions; the formatter
        // only changes the label, so the stored value 40 is shown as "40%".
        var strength = builder.createIntegerOption(Identifier.fromNamespaceAndPath(MODID, "faded_strength"))
                .setName(Component.translatable("options.great_green_expansion.faded_strength"))
                .setTooltip(Component.translatable("options.great_green_expansion.faded_strength.tooltip"))
                .setDefaultValue(100)
                .setRange(10, 100, 10)
                .setValueFormatter(v -> Component.literal(v + "%"))
                .setBinding(v -> GreatGreenExpansionClientConfig.fadedStrength = v, () -> GreatGreenExpansionClientConfig.fadedStrength)
                .setStorageHandler(GreatGreenExpansionClientConfig::save);

        // Each enum constant is labelled with its own caption() component, and HAZE is the default
        // when nothing is stored.
        var style = builder.createEnumOption(Identifier.fromNamespaceAndPath(MODID, "faded_style"), GreatGreenExpansionClientConfig.FadedStyle.class)
                .setName(Component.translatable("options.great_green_expansion.faded_style"))
                .setTooltip(Component.translatable("options.great_green_expansion.faded_style.tooltip"))
                .setDefaultValue(GreatGreenExpansionClientConfig.FadedStyle.HAZE)
                .setElementNameProvider(GreatGreenExpansionClientConfig.FadedStyle::caption)
                .setBinding(v -> GreatGreenExpansionClientConfig.fadedStyle = v, () -> GreatGreenExpansionClientConfig.fadedStyle)
                .setStorageHandler(GreatGreenExpansionClientConfig::save);

        var recipeTab = builder.createBooleanOption(Identifier.fromNamespaceAndPath(MODID, "recipe_tab"))
                .setName(Component.translatable("options.great_green_expansion.recipe_tab"))
                .setTooltip(Component.translatable("options.great_green_expansion.recipe_tab.tooltip"))
                .setDefaultValue(true)
                .setBinding(v -> {
                    GreatGreenExpansionClientConfig.recipeTab = v;
                    GreatGreenExpansionRecipeBook.refresh();
                }, () -> GreatGreenExpansionClientConfig.recipeTab)
                .setStorageHandler(GreatGreenExpansionClientConfig::save);

        // Uses the same enum pattern as the faded style option, with NORMAL as the default and
        // captions taken from GrowLightParticleMode.
        var growLightParticles = builder.createEnumOption(Identifier.fromNamespaceAndPath(MODID, "grow_light_particles"), GreatGreenExpansionClientConfig.GrowLightParticleMode.class)
                .setName(Component.translatable("options.great_green_expansion.grow_light_particles"))
                .setTooltip(Component.translatable("options.great_green_expansion.grow_light_particles.tooltip"))
                .setDefaultValue(GreatGreenExpansionClientConfig.GrowLightParticleMode.NORMAL)
                .setElementNameProvider(GreatGreenExpansionClientConfig.GrowLightParticleMode::caption)
                .setBinding(v -> GreatGreenExpansionClientConfig.growLightParticles = v, () -> GreatGreenExpansionClientConfig.growLightParticles)
                .setStorageHandler(GreatGreenExpansionClientConfig::save);

        // This group holds the three faded options, added in this order: the on/off toggle, the
        // strength and the style.
        OptionGroupBuilder group = builder.createOptionGroup()
                .setName(Component.translatable("options.great_green_expansion.group.faded"))
                .addOption(visuals)
                .addOption(strength)
                .addOption(style);

        OptionGroupBuilder recipeGroup = builder.createOptionGroup()
                .setName(Component.translatable("options.great_green_expansion.group.recipe_book"))
                .addOption(recipeTab);

        OptionGroupBuilder growLightGroup = builder.createOptionGroup()
                .setName(Component.translatable("options.great_green_expansion.group.grow_lights"))
                .addOption(growLightParticles);

        // A single page carries all three groups, and its name reuses the faded translation key
        // even though it also holds the recipe book and grow light groups.
        OptionPageBuilder page = builder.createOptionPage()
                .setName(Component.translatable("options.great_green_expansion.page.faded"))
                .addOptionGroup(group)
                .addOptionGroup(recipeGroup)
                .addOptionGroup(growLightGroup);

        // Until this call, the options and groups are only builders; they reach the screen through
        // this page on the mod entry registered at the top.
        mod.addPage(page);
    }
}
