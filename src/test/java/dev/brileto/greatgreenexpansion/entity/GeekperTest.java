/*
 * Exercises the geekper in the server test level: fusing and bursting near a player, line of sight
 * and range, ignition by flint and steel with the ignited flag saved, death from a powered
 * creeper, peaceful removal, spawn rules, biome weights and conversion to lacepers. The static
 * helpers floor, spawn and count are shared with the other entity tests, so those scenes stand on
 * the same farmland floor with mobs at y 64. tickUntilRemoved lets a test measure how many ticks a
 * burst took.
 */
package dev.brileto.greatgreenexpansion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionServerConfig;
import dev.brileto.greatgreenexpansion.ModTest;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class GeekperTest extends ModTest {
	/** A 17 x 17 floor at y 63, so mobs stand at y 64. */
	static void floor(Level level) {
		for (int x = -8; x <= 8; x++)
			for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.FARMLAND.defaultBlockState(), 2);
	}

	/**
	 * Creates the entity with reason SPAWN_ITEM_USE, places it at y 64 with no rotation, adds it
	 * to the level and hands back the live entity.
	 */
	static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
		T entity = type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
		entity.snapTo(x, 64, z, 0, 0);
		level.addFreshEntity(entity);
		return entity;
	}

	/**
	 * Counts item entities in the level that hold the given item, skipping removed ones.
	 */
	static long count(Level level, Item item) {
		return level.entities.stream().filter(e -> e instanceof ItemEntity i && !i.isRemoved() && i.getItem().is(item)).count();
	}

	/** Ticks until the entity is gone, at most max ticks; returns the ticks taken. */
	int tickUntilRemoved(Entity entity, int max) {
		// If the entity is never removed the loop stops at max, so a return of max means it
		// survived; a burst on the 30th tick returns 30.
		int t = 0;
		while (!entity.isRemoved() && t < max) {
			tick(1);
			t++;
		}
		return t;
	}

	@Test
	void nearATargetItSwellsAndBurstsIntoFaded() {
		floor(level);
		player.snapTo(0.5, 64, 0.5, 0, 0);
		GeekperEntity geekper = spawn(level, GreatGreenExpansionModEntities.GEEKPER, 2.5, 0.5);
		// The player stands 2 blocks from the geekper, which must burst within 300 ticks.
		int t = tickUntilRemoved(geekper, 300);
		assertTrue(geekper.isRemoved(), "burst within 300 ticks");
		assertTrue(t >= 30, "a full 30-tick fuse first");
		// The burst gives faded for 1800 ticks, within 2.
		assertEquals(1800, player.getEffect(GreatGreenExpansionModMobEffects.FADED).getDuration(), 2);
	}

	@Test
	void outOfSightItDoesNotSwellAndATargetBeyondSevenBlocksDeflatesIt() {
		floor(level);
		player.snapTo(0.5, 64, 0.5, 0, 0);
		// Walled in two blocks high, 3 blocks from the player.
		for (BlockPos wall : List.of(new BlockPos(2, 64, 0), new BlockPos(4, 64, 0), new BlockPos(3, 64, 1), new BlockPos(3, 64, -1))) {
			level.setBlock(wall, Blocks.FARMLAND.defaultBlockState(), 2);
			level.setBlock(wall.above(), Blocks.FARMLAND.defaultBlockState(), 2);
		}
		// (3.5, 0.5) is the centre of the walled-in cell at (3, 64, 0).
		GeekperEntity hidden = spawn(level, GreatGreenExpansionModEntities.GEEKPER, 3.5, 0.5);
		tick(100);
		// After 100 ticks it has neither swollen nor burst, and the player is not faded.
		assertFalse(hidden.isFusing() || hidden.isRemoved());
		assertFalse(player.hasEffect(GreatGreenExpansionModMobEffects.FADED));
		hidden.discard();

		GeekperEntity geekper = spawn(level, GreatGreenExpansionModEntities.GEEKPER, -1.5, 0.5);
		// Ticks until it is at least half swollen, for at most 200 ticks.
		for (int t = 0; t < 200 && geekper.getSwelling(1) < 0.5F; t++) tick(1);
		assertTrue(geekper.isFusing());
		// z 9 puts the player 8.5 blocks from the geekper at z 0.5, beyond seven blocks.
		player.snapTo(-1.5, 64, 9.0, 0, 0);
		tick(2);
		// Swelling is sampled two ticks after the move and must be lower five ticks later.
		float swelling = geekper.getSwelling(1);
		tick(5);
		assertTrue(geekper.getSwelling(1) < swelling, "deflates");
		assertFalse(geekper.isRemoved());
	}

	@Test
	void aCreeperIgniterLightsItForGoodAndIgnitedIsSaved() {
		floor(level);
		player.snapTo(0.5, 64, 0.5, 0, 0);
		GeekperEntity geekper = spawn(level, GreatGreenExpansionModEntities.GEEKPER, 1.5, 0.5);
		ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
		player.setItemInHand(InteractionHand.MAIN_HAND, flint);
		// Lighting it must consume the action and wear the flint and steel by one point.
		assertTrue(player.interactOn(geekper, InteractionHand.MAIN_HAND).consumesAction());
		assertEquals(1, flint.getDamageValue());
		// The target leaves at once: an ignited geekper bursts all the same.
		player.snapTo(60, 64, 60, 0, 0);

		// A save and load round trip; the copy must read back as ignited.
		ValueOutput saved = new ValueOutput(new CompoundTag());
		geekper.saveWithoutId(saved);
		GeekperEntity loaded = GreatGreenExpansionModEntities.GEEKPER.create(level, EntitySpawnReason.LOAD);
		loaded.load(new ValueInput(saved.tag()));
		assertTrue(loaded.isIgnited());
		ValueOutput plain = new ValueOutput(new CompoundTag());
		spawn(level, GreatGreenExpansionModEntities.GEEKPER, -5, -5).saveWithoutId(plain);
		// getBooleanOr defaults to true here, so a false result shows an unlit geekper writes
		// ignited as false.
		assertFalse(plain.tag().getBooleanOr("ignited", true));

		// With its target gone, the ignited geekper still bursts on exactly the 30th tick.
		assertEquals(30, tickUntilRemoved(geekper, 40));
	}

	@Test
	void aChargedCreeperKillDropsItsHeadAndPeacefulRemovesIt() {
		floor(level);
		// Runs once with an unpowered creeper and once with a powered one; the head count covers
		// the whole level, so it must read 0 after the first pass and 1 after the second.
		for (boolean powered : new boolean[] {false, true}) {
			player.snapTo(0.5, 64, 0.5, 0, 0);
			GeekperEntity geekper = spawn(level, GreatGreenExpansionModEntities.GEEKPER, 2.5, 0.5);
			geekper.setNoAi(true); // stays in the blast instead of strolling off
			Creeper creeper = EntityTypes.CREEPER.create(level, EntitySpawnReason.LOAD);
			CompoundTag save = new CompoundTag();
			save.putBoolean("powered", powered);
			// The powered flag is set through a loaded tag before the creeper joins the level.
			creeper.load(new ValueInput(save));
			creeper.snapTo(1.5, 64, 0.5, 0, 0);
			level.addFreshEntity(creeper);
			player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
			player.interactOn(creeper, InteractionHand.MAIN_HAND);
			// The player leaves, and 31 ticks let the lit creeper burst and kill the geekper one
			// block away.
			player.snapTo(60, 64, 60, 0, 0);
			tick(31);
			assertTrue(geekper.isDeadOrDying());
			assertEquals(powered ? 1 : 0, count(level, GreatGreenExpansionModItems.GEEKPER_HEAD));
		}

		// On peaceful a geekper is removed within one tick; with allowGeekpersInPeaceful it stays
		// 40 ticks with no target and no swelling, though the player is only 2 blocks away.
		level.difficulty = Difficulty.PEACEFUL;
		GeekperEntity geekper = spawn(level, GreatGreenExpansionModEntities.GEEKPER, 0.5, 0.5);
		tick(1);
		assertTrue(geekper.isRemoved());
		GreatGreenExpansionServerConfig.allowGeekpersInPeaceful = true;
		player.snapTo(2.5, 64, 0.5, 0, 0);
		geekper = spawn(level, GreatGreenExpansionModEntities.GEEKPER, 0.5, 0.5);
		tick(40);
		assertFalse(geekper.isRemoved());
		assertNull(geekper.getTarget());
		assertEquals(0, geekper.getSwelling(1));
	}

	@Test
	void naturalSpawnsFollowTheSpawnRulesAndSomeBecomeLacepers() {
		EntityType<GeekperEntity> type = GreatGreenExpansionModEntities.GEEKPER;
		BlockPos pos = new BlockPos(0, 64, 0);
		// A seeded random keeps the spawn-rule checks repeatable.
		RandomSource random = RandomSource.create(7);
		floor(level);
		player.snapTo(60, 64, 60, 0, 0);
		assertFalse(SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, random), "too bright");
		// The rule fails on the bright floor until skyDarken is 15.
		level.skyDarken = 15;
		assertTrue(SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, random));
		// Four blocks up there is no ground below, so the rule fails.
		assertFalse(SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos.above(4), random), "no ground");
		level.difficulty = Difficulty.PEACEFUL;
		assertFalse(SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, random));
		level.difficulty = Difficulty.NORMAL;

		// Each list holds the geekper's monster spawn weight for that biome and temperature; an
		// empty list means it is not added there.
		assertEquals(List.of(45), weights(Biomes.PLAINS, 0.8F));
		assertEquals(List.of(18), weights(Biomes.DESERT, 2.0F));
		assertEquals(List.of(12), weights(Biomes.SNOWY_TAIGA, -0.5F));
		assertEquals(List.of(), weights(Biomes.MUSHROOM_FIELDS, 0.9F));

		level.biome = Holder.direct(new Biome(0.0F));
		// 30 natural spawns and 10 item spawns at one spot; after 3 ticks some but not all of them
		// are lacepers, and lacepers plus live geekpers must still total 40, so each conversion
		// replaces exactly one geekper.
		for (int i = 0; i < 30; i++) type.spawn(level, pos, EntitySpawnReason.NATURAL);
		for (int i = 0; i < 10; i++) type.spawn(level, pos, EntitySpawnReason.SPAWN_ITEM_USE);
		tick(3);
		long lacepers = level.entities.stream().filter(e -> e instanceof LaceperEntity).count();
		long geekpers = level.entities.stream().filter(e -> e.getType() == type && !e.isRemoved()).count();
		assertTrue(lacepers > 0 && lacepers < 30, lacepers + " of 30 natural spawns became lacepers");
		assertEquals(40, lacepers + geekpers);
	}

	/**
	 * Asks the Fabric biome modifications for an overworld biome's monster spawns at the given
	 * temperature and keeps only the geekper's weights.
	 */
	private static List<Integer> weights(net.minecraft.resources.ResourceKey<Biome> key, float temperature) {
		return BiomeModifications.spawns(new BiomeModifications.Context(key, new Biome(temperature), Level.OVERWORLD), MobCategory.MONSTER).stream()
				.filter(s -> s.type() == GreatGreenExpansionModEntities.GEEKPER).map(BiomeModifications.Spawn::weight).toList();
	}
}
