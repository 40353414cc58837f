/*
 * Checks that the mod's client settings can be changed through three routes (the Video Settings
 * option list, the mod's own screen reached from a button on the options screen, and Sodium's
 * ConfigManager options) and that each change is already in the properties file FILE when the test
 * reads it right after. GreatGreenExpansionClientConfig.load() is then expected to read the file
 * back into the config's static fields, snapping or replacing odd values. Those static fields and
 * the file are shared by every test, so defaults() resets the fields and deletes the file after
 * each one. saved(), option() and key() read the file, find an option by its key suffix and get a
 * widget's translation key.
 */
package dev.brileto.greatgreenexpansion.settings;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig;
import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig.FadedStyle;
import dev.brileto.greatgreenexpansion.GreatGreenExpansionClientConfig.GrowLightParticleMode;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.client.GgeOptionsScreen;
import dev.brileto.greatgreenexpansion.client.GgeSettingsButton;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** C1 and C2: the client settings in Video Settings, the mod's own screen and Sodium's page, all saved to one file. */
class ClientSettingsTest extends ModTest {
	/**
	 * Resolved once in Fabric's config directory; saved() reads it and defaults() deletes it after
	 * every test.
	 */
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("great_green_expansion-client.properties");

	/**
	 * Loads the whole file anew on every call, so it shows what the last set() wrote; it gives
	 * null for an absent key and throws NoSuchFileException if nothing has been saved yet.
	 */
	private static String saved(String key) throws IOException {
		Properties props = new Properties();
		try (Reader in = Files.newBufferedReader(FILE)) {
			props.load(in);
		}
		return props.getProperty(key);
	}

	/**
	 * Casts each element to OptionInstance until the key "options.great_green_expansion." + name
	 * matches, so shown must hold only options up to the match; no match throws
	 * NoSuchElementException. T is not checked: a call such as set(7) on faded_strength simply
	 * treats it as Integer.
	 */
	@SuppressWarnings("unchecked")
	private static <T> OptionInstance<T> option(List<?> shown, String name) {
		return (OptionInstance<T>) shown.stream().filter(o -> ((OptionInstance<?>) o).key.equals("options.great_green_expansion." + name)).findFirst().orElseThrow();
	}

	/**
	 * Assumes the message is a translatable component, or it throws ClassCastException, and
	 * returns its key so checks don't depend on the loaded language.
	 */
	private static String key(AbstractWidget widget) {
		return ((TranslatableContents) widget.getMessage().getContents()).getKey();
	}

	/** Back to the defaults, and no file, as on a first start. */
	@AfterEach
	void defaults() throws IOException {
		// Closing the screen first leaves nothing from this test open in the next; without
		// deleting the file, a later saved() or load() would see this test's values.
		mc.setScreen(null);
		GreatGreenExpansionClientConfig.fadedVisuals = true;
		GreatGreenExpansionClientConfig.fadedStrength = 100;
		GreatGreenExpansionClientConfig.fadedStyle = FadedStyle.HAZE;
		GreatGreenExpansionClientConfig.recipeTab = true;
		GreatGreenExpansionClientConfig.growLightParticles = GrowLightParticleMode.NORMAL;
		Files.deleteIfExists(FILE);
	}

	@Test
	void videoSettingsOptionsAreSavedAndReadBack() throws IOException {
		mc.setScreen(new VideoSettingsScreen(mc.options));
		List<Object> shown = mc.screen.renderables;
		assertEquals(6, shown.size(), "particles, then the five options");
		assertEquals(List.of("faded_visuals", "faded_strength", "faded_style", "recipe_tab", "grow_light_particles"), shown.subList(1, 6).stream()
				.map(o -> ((OptionInstance<?>) o).key.substring("options.great_green_expansion.".length())).toList());
		// The strength slider works in steps of ten: step 7 is saved as fadedStrength 70, and
		// after load() the option reads 70 back as step 7.
		option(shown, "faded_strength").set(7);
		option(shown, "faded_style").set(FadedStyle.CLASSIC);
		// Setting an option writes the file straight away with no separate save call, and the
		// style is stored in lower case ("classic").
		assertEquals("70", saved("fadedStrength"));
		assertEquals("classic", saved("fadedStyle"));
		// One known recipe is added before recipe_tab is turned off, so the rebuild that the
		// toggle triggers has an entry to regroup; the count afterwards checks it is still in
		// CRAFTING_MISC.
		ClientRecipeBook book = (ClientRecipeBook) mc.player.getRecipeBook();
		book.add(new RecipeDisplayEntry(1, new ItemStackTemplate(Items.PAPER), RecipeBookCategories.CRAFTING_MISC));
		option(shown, "recipe_tab").set(false);
		assertEquals("false", saved("recipeTab"));
		assertEquals(1, book.getCollection(RecipeBookCategories.CRAFTING_MISC).size(), "the recipe book was rebuilt");
		// the next start reads them back
		GreatGreenExpansionClientConfig.fadedStrength = 100;
		GreatGreenExpansionClientConfig.fadedStyle = FadedStyle.HAZE;
		GreatGreenExpansionClientConfig.recipeTab = true;
		// The fields were put back to defaults just before, so the assertions below pass only if
		// load() takes the values from the file.
		GreatGreenExpansionClientConfig.load();
		assertEquals(70, GreatGreenExpansionClientConfig.fadedStrength);
		assertEquals(FadedStyle.CLASSIC, GreatGreenExpansionClientConfig.fadedStyle);
		assertFalse(GreatGreenExpansionClientConfig.recipeTab);
		// fadedStrengthOption() is asked for after load(), so its starting value must come from
		// the loaded field: 70 becomes step 7. Wrapping it in a list lets option() check its key
		// as well.
		assertEquals(7, option(List.of(GreatGreenExpansionClientConfig.fadedStrengthOption()), "faded_strength").get(), "the slider starts on the saved step");
	}

	@Test
	void oddFileValuesFallBackOrSnap() throws IOException {
		// Each line tests one fallback: "yes" is not read as true, 47 is not a step and lands on
		// 50, "swirl" names no style and leaves HAZE, and upper-case VARIED is accepted even
		// though saving writes "varied".
		Files.writeString(FILE, "fadedVisuals=yes\nfadedStrength=47\nfadedStyle=swirl\ngrowLightParticles=VARIED\n");
		GreatGreenExpansionClientConfig.load();
		assertFalse(GreatGreenExpansionClientConfig.fadedVisuals);
		assertEquals(50, GreatGreenExpansionClientConfig.fadedStrength);
		assertEquals(FadedStyle.HAZE, GreatGreenExpansionClientConfig.fadedStyle);
		assertEquals(GrowLightParticleMode.VARIED, GreatGreenExpansionClientConfig.growLightParticles);
		assertTrue(GreatGreenExpansionClientConfig.recipeTab, "a missing key keeps its default");
		Files.writeString(FILE, "fadedStrength=lots\n");
		// 3 is below the lowest step; it comes out as 10, not 0, so snapping also raises values
		// under the range.
		GreatGreenExpansionClientConfig.fadedStrength = 3;
		GreatGreenExpansionClientConfig.load();
		assertEquals(10, GreatGreenExpansionClientConfig.fadedStrength, "a bad number keeps the current value, snapped");
	}

	@Test
	void optionsScreenButtonOpensTheModScreen() throws IOException {
		mc.setScreen(new OptionsScreen(null, mc.options));
		Screen options = mc.screen;
		// The Video Settings button is found by its translation key rather than its label text;
		// the first GgeSettingsButton among the children is taken as the mod's button.
		AbstractWidget video = (AbstractWidget) options.children().stream().filter(c -> c instanceof AbstractWidget w && key(w).equals("options.video")).findFirst().orElseThrow();
		GgeSettingsButton gge = (GgeSettingsButton) options.children().stream().filter(GgeSettingsButton.class::isInstance).findFirst().orElseThrow();
		// With the button taken as 20 pixels wide (see the draw filter below), an offset of 24
		// leaves a 4-pixel gap to the left of the Video Settings button, on the same row.
		assertEquals(List.of(video.getX() - 24, video.getY()), List.of(gge.getX(), gge.getY()), "beside the left column's Video Settings button");
		// Rendering into a recording GuiGraphicsExtractor lets the test inspect every draw; the
		// filter keeps those lying horizontally inside the button's 20-pixel span, at any height.
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		options.extractRenderState(graphics, 0, 0, 0);
		List<GuiGraphicsExtractor.Drawn> onButton = graphics.drawn.stream().filter(d -> d.minX() >= gge.getX() && d.maxX() <= gge.getX() + 20).toList();
		assertEquals(1, onButton.size(), "only the icon, no label under it");
		assertEquals(id("textures/gui/gge_settings.png"), onButton.get(0).subject());
		// Only the icon is drawn, yet the button's message and tooltip both keep the title key.
		assertEquals("options.great_green_expansion.title", key(gge), "the label is kept");
		assertEquals("options.great_green_expansion.title", ((TranslatableContents) gge.tooltip.message().getContents()).getKey());

		// Pressing replaces the options screen with GgeOptionsScreen.
		gge.onPress();
		GgeOptionsScreen screen = assertInstanceOf(GgeOptionsScreen.class, mc.screen);
		// Children are expected in this order: the option list first, the Done button second.
		OptionsList list = (OptionsList) screen.children().get(0);
		// The list spans from y 32 to 32 pixels above the screen bottom, leaving 32-pixel bands
		// above and below it.
		assertEquals(List.of(32, mc.screen.height - 32), List.of(list.getY(), list.getY() + list.getHeight()));
		option(list.options, "faded_visuals").set(false);
		option(list.options, "grow_light_particles").set(GrowLightParticleMode.VARIED);
		// Changes on this screen reach the same file: booleans are saved as "false", the particle
		// mode in lower case.
		assertEquals("false", saved("fadedVisuals"));
		assertEquals("varied", saved("growLightParticles"));
		((Button) screen.children().get(1)).onPress();
		assertInstanceOf(OptionsScreen.class, mc.screen, "Done goes back");
	}

	@Test
	void sodiumPageBindsTheSameSettings() throws IOException {
		// The mod's Sodium entry is found by namespace among all registered mods.
		ConfigManager.Mod mod = ConfigManager.MODS.stream().filter(m -> m.namespace.equals("great_green_expansion")).findFirst().orElseThrow();
		assertEquals("1.0.0", mod.version);
		// The first page groups the five options as three, one and one.
		assertEquals(List.of(3, 1, 1), mod.pages.get(0).groups.stream().map(g -> g.options.size()).toList());
		@SuppressWarnings("unchecked")
		ConfigManager.Option<Integer, ?> strength = (ConfigManager.Option<Integer, ?>) ConfigManager.OPTIONS.get(id("faded_strength"));
		// Sodium's option takes the strength itself, 40, while the Video Settings option shows it
		// as step 4, one tenth of it.
		strength.set(40);
		assertEquals("40", saved("fadedStrength"));
		assertEquals(4, GreatGreenExpansionClientConfig.fadedStrengthOption().get(), "Video Settings shows the same value");
		// Values off the ten-step grid (45) or below it (0) are rejected with
		// IllegalArgumentException instead of being snapped as load() does.
		assertThrows(IllegalArgumentException.class, () -> strength.set(45));
		assertThrows(IllegalArgumentException.class, () -> strength.set(0));
		// The field is changed directly, with no save, and the Sodium option reports the new value
		// at once, so its value follows the config field.
		GreatGreenExpansionClientConfig.fadedStyle = FadedStyle.CLASSIC;
		assertEquals(FadedStyle.CLASSIC, ConfigManager.OPTIONS.get(id("faded_style")).get());
		// Same recipe-book check as in the Video Settings test, this time through Sodium's option.
		ClientRecipeBook book = (ClientRecipeBook) mc.player.getRecipeBook();
		book.add(new RecipeDisplayEntry(1, new ItemStackTemplate(Items.PAPER), RecipeBookCategories.CRAFTING_MISC));
		@SuppressWarnings("unchecked")
		ConfigManager.Option<Boolean, ?> recipeTab = (ConfigManager.Option<Boolean, ?>) ConfigManager.OPTIONS.get(id("recipe_tab"));
		recipeTab.set(false);
		assertEquals("false", saved("recipeTab"));
		assertEquals(1, book.getCollection(RecipeBookCategories.CRAFTING_MISC).size(), "the recipe book was rebuilt");
	}
}
