/*
 * Integration tests that start real integrated or dedicated servers on top of ModTest. They cover
 * server settings loading and per-world copies, the queued server-work scheduler, removal of
 * hookah hoses, the client grow-light switch, mod beds, the gardener villager, composting and
 * fuel, creative tabs, potions and wild-plant generation. Each test gets its own temporary
 * directory and points fabric.configDir into it. The restart helper stops the running server and
 * starts a fresh one in a named subdirectory, and the settings and scheduler tests depend on that.
 */
package dev.brileto.greatgreenexpansion;

import static org.junit.jupiter.api.Assertions.*;

import dev.brileto.greatgreenexpansion.block.entity.GreatGreenBedBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModPotions;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModTabs;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModVillagers;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.fabricmc.loader.impl.game.Start;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** S2-S11: what the main entrypoint hooks into the server, started as the game starts it. */
class ServerJobsTest extends ModTest {
	/**
	 * The file name the mod's server settings use, both in the config directory and, for each
	 * world, under saves/world/serverconfig.
	 */
	private static final String SETTINGS = "great_green_expansion-server.properties";
	/**
	 * A fresh directory per test, holding the config directory and every game directory that
	 * restart creates.
	 */
	@TempDir Path tmp;
	/**
	 * Path of the global settings file inside this test's config directory; it is set before each
	 * test.
	 */
	private Path global;

	/**
	 * JUnit runs ModTest's startServer before this subclass method, so the server each test begins
	 * with was started without this property. Tests that depend on settings call restart to pick
	 * it up.
	 */
	@BeforeEach
	void ownConfigDir() {
		// tmp/config need not exist yet; globalSettings creates it when a test writes the file.
		System.setProperty("fabric.configDir", tmp.resolve("config").toString());
		global = tmp.resolve("config").resolve(SETTINGS);
	}

	/**
	 * Clearing the property keeps later tests, in this class or others, from reading this test's
	 * temporary directory.
	 */
	@AfterEach
	void sharedConfigDir() {
		System.clearProperty("fabric.configDir");
	}

	/** Stops this test's server and starts an integrated one in gameDir, with the player joining it. */
	private void restart(String gameDir) {
		// Stopping first matters: s2 shows that stop resets the settings and s3 shows that queued
		// work is dropped, so the next server starts clean.
		server.stop();
		// A name reused in the same test, such as s2's "game", restarts the same world, and with
		// it that world's saved copy of the settings.
		server = Start.startServer(tmp.resolve(gameDir));
		level = server.overworld();
		// A new player joins the new server, so the player field must be replaced as well.
		player = Start.join(server, "Tester");
	}

	private void globalSettings(String text) throws IOException {
		// Creates the config directory on first use.
		Files.createDirectories(global.getParent());
		// writeString replaces any earlier contents, so the text given becomes the whole file.
		Files.writeString(global, text);
	}

	/**
	 * Loads a properties file as the server wrote it; used for both the global file and a world's
	 * copy.
	 */
	private static Properties read(Path file) throws IOException {
		Properties props = new Properties();
		try (Reader in = Files.newBufferedReader(file)) {
			props.load(in);
		}
		return props;
	}

	/**
	 * Places a block item as a player would: glowstone goes under pos to be clicked, then the
	 * stack is used on that block's top face, so the placed block lands at pos.
	 */
	private void place(ItemStack stack, BlockPos pos) {
		// Flag 3 both updates neighbours and sends the change to clients.
		level.setBlock(pos.below(), Blocks.GLOWSTONE.defaultBlockState(), 3);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// The hit point is the top-face centre of the block below; for pos (0, 1, 0) it is (0.5,
		// 1.0, 0.5).
		player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos).add(0, -0.5, 0), Direction.UP, pos.below(), false));
	}

	@Test
	void s2SettingsComeFromTheGlobalFileThenTheWorldsOwnCopy() throws IOException {
		// One valid override and one value that is not a boolean; the restart is what makes a
		// server read this file.
		globalSettings("growLightParticles=false\ncancelledRipFaded=yes\n");
		restart("game");
		assertFalse(GreatGreenExpansionServerConfig.growLightParticles);
		assertTrue(GreatGreenExpansionServerConfig.cancelledRipFaded, "a bad value falls back to its default");
		// After loading, the global file holds 9 entries: the two given plus the missing keys
		// written back with their defaults.
		assertEquals(9, read(global).size(), "missing keys are written back");
		// An integrated world keeps its own copy with the resolved values, so the bad "yes" is
		// saved as "true".
		Path copy = tmp.resolve("game/saves/world/serverconfig").resolve(SETTINGS);
		assertEquals("false", read(copy).getProperty("growLightParticles"));
		assertEquals("true", read(copy).getProperty("cancelledRipFaded"));

		// the world keeps its own copy once it has one
		Files.writeString(global, "growLightParticles=true\n");
		// Same game directory, so the world's copy wins over the changed global file and the flag
		// stays false.
		restart("game");
		assertFalse(GreatGreenExpansionServerConfig.growLightParticles);
		server.stop();
		// With no server running, the setting is back at its default, true.
		assertTrue(GreatGreenExpansionServerConfig.growLightParticles, "stop resets");

		// a dedicated server reads the global file itself
		server = new MinecraftServer(tmp.resolve("dedicated"), "world", true);
		// A dedicated server (third argument true) reads the global file itself, fills it back out
		// to 9 keys, and writes no serverconfig directory for its world.
		server.start();
		assertTrue(GreatGreenExpansionServerConfig.growLightParticles);
		assertEquals(9, read(global).size());
		assertFalse(Files.exists(tmp.resolve("dedicated/world/serverconfig")));
	}

	@Test
	void s3QueuedWorkRunsOnItsServerTickAndIsDroppedOnStop() {
		// Queued in this order: delay 2, a failing task at delay 0, then a working one at delay 0.
		List<String> ran = new ArrayList<>();
		GreatGreenExpansionMod.queueServerWork(2, () -> ran.add("later"));
		GreatGreenExpansionMod.queueServerWork(0, () -> {
			throw new IllegalStateException("a failing task does not stop the others");
		});
		GreatGreenExpansionMod.queueServerWork(0, () -> ran.add("now"));
		// Delay 0 runs on the first tick, and the exception from the task queued before it does
		// not stop it.
		tick(1);
		assertEquals(List.of("now"), ran);
		tick(1);
		assertEquals(List.of("now"), ran);
		tick(1);
		// Delay 2 runs on the third tick, so a delay of n runs on tick n + 1 after queueing.
		assertEquals(List.of("now", "later"), ran);

		GreatGreenExpansionMod.queueServerWork(3, () -> ran.add("scheduled"));
		// After one tick, the delay-3 task still has ticks to go when the server restarts.
		tick(1);
		GreatGreenExpansionMod.queueServerWork(0, () -> ran.add("waiting"));
		// Both the waiting task and the one still counting down are dropped by the restart, so
		// five ticks on the new server run neither.
		restart("next");
		tick(5);
		assertEquals(List.of("now", "later"), ran);
	}

	@Test
	void s4HookahHosesNeverStayLoose() {
		ItemStack hose = new ItemStack(item("hookah_tube_pipe"));
		// A dropped hose is removed within one tick, while a dropped leaf stays, so only hoses are
		// affected.
		ItemEntity dropped = player.drop(hose.copy(), false);
		ItemEntity leaf = player.drop(new ItemStack(item("marijane_leaf")), false);
		tick(1);
		assertTrue(dropped.isRemoved());
		assertFalse(leaf.isRemoved());

		// A player whose saved inventory holds hoses in slot 3 and slot 40, the offhand, loses
		// both on joining and keeps the joint in slot 5.
		ServerPlayer joining = new ServerPlayer(server, level, "Joining");
		joining.getInventory().setItem(3, hose.copy());
		joining.getInventory().setItem(40, hose.copy());
		joining.getInventory().setItem(5, new ItemStack(item("joint")));
		server.getPlayerList().placeNewPlayer(joining);
		// Every slot is checked: main inventory, armour and offhand alike.
		for (int i = 0; i < joining.getInventory().getContainerSize(); i++)
			assertFalse(joining.getInventory().getItem(i).is(item("hookah_tube_pipe")));
		assertTrue(joining.getInventory().getItem(5).is(item("joint")));
	}

	/** How many grow light motes the client spawns over 100 animation ticks. */
	private int motes() {
		// Counts particles on the client's level after calling animateTick directly 100 times,
		// rather than waiting for ticks.
		BlockState light = block("grow_light").defaultBlockState();
		BlockPos pos = new BlockPos(0, 70, 0);
		mc.level.setBlock(pos, light, 3);
		// Cleared first, so particles from earlier calls don't count.
		mc.level.particles.clear();
		for (int i = 0; i < 100; i++) light.getBlock().animateTick(light, mc.level, pos, mc.level.getRandom());
		return mc.level.particles.size();
	}

	@Test
	void s5JoiningClientsObeyTheServersGrowLightSwitch() throws IOException {
		// Each restart uses a new game directory, so neither world has a saved copy and each reads
		// the global file as it stands; the client then spawns no motes when the switch is off.
		globalSettings("growLightParticles=false\n");
		restart("off");
		assertEquals(0, motes());
		Files.writeString(global, "growLightParticles=true\n");
		restart("on");
		assertTrue(motes() > 0);
	}

	@Test
	void s6ModBedsAreBedsWithTheirOwnBlockEntityAndHeadsAreHomes() {
		// Standing at (0.5, 1, 3.5), three blocks south of the foot, and facing it.
		player.snapTo(0.5, 1, 3.5, 180, 0); // looking north
		BlockPos foot = new BlockPos(0, 1, 0);
		place(new ItemStack(item("great_green_bed_red")), foot);
		BlockState footState = level.getBlockState(foot);
		// The head is found from the foot's FACING rather than assumed, so the test does not
		// depend on which way placement turns the bed.
		BlockPos head = foot.relative(footState.getValue(BedBlock.FACING));
		BlockState headState = level.getBlockState(head);
		assertSame(block("great_green_bed_red"), headState.getBlock());
		assertEquals(BedPart.HEAD, headState.getValue(BedBlock.PART));
		// Both halves carry the mod's block entity type and the vanilla beds tag.
		for (BlockPos pos : List.of(foot, head)) {
			assertInstanceOf(GreatGreenBedBlockEntity.class, level.getBlockEntity(pos));
			assertSame(GreatGreenExpansionModBlockEntities.GREAT_GREEN_BED, level.getBlockEntity(pos).getType());
			assertTrue(level.getBlockState(pos).is(TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("beds"))));
		}
		// Only the head half is a home point of interest; the foot maps to none.
		assertTrue(PoiTypes.forState(headState).orElseThrow().is(PoiTypes.HOME));
		assertTrue(PoiTypes.forState(footState).isEmpty());

		// Breaking the head takes the foot with it, as with a vanilla bed.
		level.destroyBlock(head, false);
		assertTrue(level.getBlockState(foot).isAir());
	}

	@Test
	void s7TheGardenerTakesTheRosinPressAndTradesFromItsFiveSets() {
		BlockPos pos = new BlockPos(0, 1, 0);
		place(new ItemStack(item("rosin_press")), pos);
		// The rosin press's state maps to a point-of-interest type tagged as an acquirable job
		// site.
		Holder<PoiType> site = PoiTypes.forState(level.getBlockState(pos)).orElseThrow();
		assertTrue(site.is(TagKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.withDefaultNamespace("acquirable_job_site"))));
		// The first profession that can take this site must be the gardener.
		VillagerProfession taken = BuiltInRegistries.VILLAGER_PROFESSION.stream().filter(p -> p.acquirableJobSite().test(site)).findFirst().orElseThrow();
		assertSame(GreatGreenExpansionModVillagers.GARDENER, taken);
		assertTrue(taken.heldJobSite().test(site));
		// The gardener cannot take a home, so its job-site test is not one that accepts every
		// site.
		assertFalse(taken.acquirableJobSite().test(BuiltInRegistries.POINT_OF_INTEREST_TYPE.getOrThrow(PoiTypes.HOME)));

		Registry<TradeSet> sets = server.registryAccess().lookupOrThrow(Registries.TRADE_SET);
		// For each of the five levels, the trade set has at least as many trades as it picks
		// (amount), and at least one trade buys or sells a mod item.
		for (int tier = 1; tier <= 5; tier++) {
			TradeSet set = sets.getValue(taken.tradeSetsByLevel().get(tier));
			assertTrue(set.trades().size() >= set.amount(), "tier " + tier);
			assertTrue(set.trades().stream().anyMatch(t -> mod(t.wants()) || mod(t.gives())), "tier " + tier);
		}
	}

	/**
	 * True when the stack's item is registered under the mod's namespace.
	 */
	private static boolean mod(ItemStack stack) {
		return BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals(GreatGreenExpansionMod.MODID);
	}

	@Test
	void s8LeafAndNugsCompostAndBurn() {
		BlockPos pos = new BlockPos(0, 1, 0);
		// Every use clicks the top face of the composter.
		BlockHitResult top = new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
		for (String id : List.of("marijane_leaf", "nugs")) {
			level.setBlock(pos, Blocks.COMPOSTER.defaultBlockState(), 3);
			ItemStack stack = new ItemStack(item(id), 6);
			player.setItemInHand(InteractionHand.MAIN_HAND, stack);
			// An empty stack shows that all six uses were taken; a level above 0 shows that at
			// least one of them raised the fill.
			for (int i = 0; i < 6; i++) player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, top);
			assertTrue(stack.isEmpty(), id);
			assertTrue(level.getBlockState(pos).getValue(ComposterBlock.LEVEL) > 0, id);
		}
		ItemStack joint = new ItemStack(item("joint"));
		player.setItemInHand(InteractionHand.MAIN_HAND, joint);
		player.gameMode.useItemOn(player, level, joint, InteractionHand.MAIN_HAND, top);
		// A joint is not compostable, so the use leaves its count at 1.
		assertEquals(1, joint.getCount());

		// Burn times are in ticks: at 200 ticks per smelt, a leaf smelts 0.75 of an item, nugs
		// 0.5, and the joint's 0 means it is no fuel.
		assertEquals(150, level.fuelValues().burnDuration(new ItemStack(item("marijane_leaf"))));
		assertEquals(100, level.fuelValues().burnDuration(new ItemStack(item("nugs"))));
		assertEquals(0, level.fuelValues().burnDuration(joint));
	}

	@Test
	void s9TabsListTheModsItemsAndTheVanillaTabsGetTheirShare() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(GreatGreenExpansionModTabs.TAB_GREAT_GREEN_EXPANSION);
		// Contents are built explicitly before getDisplayItems is read.
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		List<ItemStack> mod = tab.getDisplayItems();
		assertTrue(tab.getIconItem().is(item("marijane_leaf")));
		// One yarty shown has style 2, and no yarty in the tab lacks a style.
		assertTrue(mod.stream().anyMatch(s -> s.is(item("yarty")) && s.get(GreatGreenExpansionModDataComponents.YARTY_STYLE) == 2));
		assertFalse(mod.stream().anyMatch(s -> s.is(item("yarty")) && !s.has(GreatGreenExpansionModDataComponents.YARTY_STYLE)));
		// The gummy bag is listed already filled.
		assertTrue(mod.stream().anyMatch(s -> s.is(item("gummy_bag")) && !s.get(DataComponents.BUNDLE_CONTENTS).isEmpty()));
		// All four mod potions appear as ordinary potion items in the mod's tab.
		for (Holder<Potion> potion : List.of(GreatGreenExpansionModPotions.FADED, GreatGreenExpansionModPotions.LONG_FADED,
				GreatGreenExpansionModPotions.LACED, GreatGreenExpansionModPotions.LONG_LACED))
			assertTrue(mod.stream().anyMatch(s -> s.is(Items.POTION) && s.get(DataComponents.POTION_CONTENTS).is(potion)));

		CreativeModeTab tools = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.TOOLS_AND_UTILITIES);
		tools.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		assertTrue(tools.getDisplayItems().stream().anyMatch(s -> s.is(item("yarty")) && s.get(GreatGreenExpansionModDataComponents.YARTY_STYLE) == 2));
		CreativeModeTab food = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.FOOD_AND_DRINKS);
		food.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		assertTrue(food.getDisplayItems().stream().anyMatch(s -> s.is(item("gummy_bag"))));
		// The remaining vanilla tabs are built too, but only the spawn eggs tab is then checked,
		// for the laceper egg.
		for (var key : List.of(CreativeModeTabs.NATURAL_BLOCKS, CreativeModeTabs.FUNCTIONAL_BLOCKS, CreativeModeTabs.REDSTONE_BLOCKS,
				CreativeModeTabs.INGREDIENTS, CreativeModeTabs.SPAWN_EGGS))
			BuiltInRegistries.CREATIVE_MODE_TAB.getValue(key).buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.SPAWN_EGGS).getDisplayItems().stream()
				.anyMatch(s -> s.is(item("laceper_spawn_egg"))));
	}

	@Test
	void s10DrinkingTheModsPotionsGivesTheirEffects() {
		// Durations in ticks: 3600 is three minutes, 9600 eight minutes, 900 forty-five seconds
		// and 1800 ninety seconds.
		record Drink(Holder<Potion> potion, Holder<MobEffect> effect, int duration) {}
		for (Drink drink : List.of(new Drink(GreatGreenExpansionModPotions.FADED, GreatGreenExpansionModMobEffects.FADED, 3600),
				new Drink(GreatGreenExpansionModPotions.LONG_FADED, GreatGreenExpansionModMobEffects.FADED, 9600),
				new Drink(GreatGreenExpansionModPotions.LACED, GreatGreenExpansionModMobEffects.LACED, 900),
				new Drink(GreatGreenExpansionModPotions.LONG_LACED, GreatGreenExpansionModMobEffects.LACED, 1800))) {
			// Cleared first, because faded and long faded share an effect and the earlier drink's
			// longer effect would otherwise remain.
			player.removeEffect(drink.effect());
			ItemStack potion = PotionContents.createItemStack(Items.POTION, drink.potion());
			player.setItemInHand(InteractionHand.MAIN_HAND, potion);
			player.gameMode.useItem(player, level, potion, InteractionHand.MAIN_HAND);
			// 32 ticks is a potion's drink time, so by now the drink is finished and the effect
			// applied.
			tick(32);
			assertFalse(player.isUsingItem());
			int left = player.getEffect(drink.effect()).getDuration();
			// Allows the effect to have run for a tick or two since drinking; for faded, 3598 to
			// 3600 passes.
			assertTrue(left <= drink.duration() && left > drink.duration() - 3, drink + ": " + left);
		}
	}
	@Test
	void s11WildPlantsGrowInOverworldBiomes() {
		ResourceKey<PlacedFeature> common = ResourceKey.create(Registries.PLACED_FEATURE, id("great_green_plant"));
		ResourceKey<PlacedFeature> rare = ResourceKey.create(Registries.PLACED_FEATURE, id("great_green_plant_rare"));
		ResourceKey<Biome> forest = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("forest"));
		// Forest gets the common feature, plains the rare one, pale garden none, and a forest in
		// the nether none.
		assertEquals(List.of(common), features(forest, Level.OVERWORLD));
		assertEquals(List.of(rare), features(Biomes.PLAINS, Level.OVERWORLD));
		assertEquals(List.of(), features(Biomes.PALE_GARDEN, Level.OVERWORLD));
		// The nether's dimension key is built by hand from the "dimension" registry name.
		assertEquals(List.of(), features(forest, ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("the_nether"))));

		// a chunk of grass-topped ground: the common feature places plants often, the rare one seldom
		for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.GLOWSTONE.defaultBlockState(), 3);
		// The loop above laid a glowstone floor at y = 0 across one chunk for the features to
		// place on.
		Registry<PlacedFeature> placed = server.registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);
		int commonHits = 0, rareHits = 0;
		// 200 tries of each from the origin; the common feature must succeed more often, and the
		// rare one at least once.
		for (int chunk = 0; chunk < 200; chunk++) {
			if (placed.getValue(common).place(level, level.getRandom(), BlockPos.ZERO)) commonHits++;
			if (placed.getValue(rare).place(level, level.getRandom(), BlockPos.ZERO)) rareHits++;
		}
		assertTrue(commonHits > rareHits && rareHits > 0, commonHits + " / " + rareHits);
		// At least one plant must stand at y = 1, the layer directly above the floor.
		assertTrue(level.blocks.entrySet().stream().anyMatch(e -> e.getKey().getY() == 1 && e.getValue().is(block("great_green_plant"))));
	}

	private static List<ResourceKey<PlacedFeature>> features(ResourceKey<Biome> biome, ResourceKey<Level> dimension) {
		// Builds a selection context from the biome key, a Biome made with 0.8F and the dimension
		// key, then lists the vegetal decoration features added for it.
		return BiomeModifications.features(new BiomeModifications.Context(biome, new Biome(0.8F), dimension), GenerationStep.Decoration.VEGETAL_DECORATION);
	}
}
