/*
 * Fabric common entry point that runs the mod's registry load methods in a fixed order and then
 * hooks server events. On join, players whose client accepts the grow-light payload are sent the
 * server's particle setting, and hookah hoses are stripped from their inventory. Hoses are also
 * emptied out of item entities as those load into a level. Each mod bed's head states are added to
 * the vanilla HOME point-of-interest map. Server config is loaded when the server starts and reset
 * after it stops. A delayed-task queue lets callers run work on the server thread a set number of
 * ticks later, and it is emptied when the server stops.
 */
package dev.brileto.greatgreenexpansion;

import dev.brileto.greatgreenexpansion.block.GreatGreenBedBlock;
import dev.brileto.greatgreenexpansion.block.SneakTakeOut;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModAttachments;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlocks;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModFeatures;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItemExtensions;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMenus;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModMobEffects;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModParticles;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModPotions;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModRecipeSerializers;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModTabs;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModVillagers;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;
import dev.brileto.greatgreenexpansion.item.InfiniyartDoubleJump;
import dev.brileto.greatgreenexpansion.network.GrowLightParticlesPayload;
import dev.brileto.greatgreenexpansion.network.StopEntitySoundPayload;

import it.unimi.dsi.fastutil.ints.IntObjectImmutablePair;
import it.unimi.dsi.fastutil.ints.IntObjectPair;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.TickTask;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GreatGreenExpansionMod implements ModInitializer {
	/**
	 * Shared logger, also used by the config classes for read and write warnings.
	 */
	public static final Logger LOGGER = LogManager.getLogger(GreatGreenExpansionMod.class);
	public static final String MODID = "great_green_expansion";

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing GreatGreenExpansionMod");

		GreatGreenExpansionModDataComponents.load();
		GreatGreenExpansionModTabs.load();

		GreatGreenExpansionModFeatures.load();
		GreatGreenExpansionModEntities.load();
		GreatGreenExpansionModBlocks.load();
		GreatGreenExpansionModBlockEntities.load();
		GreatGreenExpansionModMenus.load();
		GreatGreenExpansionModItems.load();
		GreatGreenExpansionModItemExtensions.load();
		GreatGreenExpansionModMobEffects.load();
		GreatGreenExpansionModAttachments.load();
		GreatGreenExpansionModPotions.load();
		GreatGreenExpansionModSounds.load();
		GreatGreenExpansionModParticles.load();
		// Registers the end-of-tick handler that drains the delayed-task queues.
		tick();

		GreatGreenExpansionModRecipeSerializers.load();

		// Runs after blocks are registered, because it scans the block registry for bed instances.
		registerBedPoi();

		GreatGreenExpansionModVillagers.load();

		serverConfig();

		UseBlockCallback.EVENT.register(SneakTakeOut::onUseBlock);

		hookahHoses();
		growLightParticleSync();

		InfiniyartDoubleJump.register();
	}

	private static void growLightParticleSync() {
		// Payload types must be registered before they are sent. StopEntitySoundPayload is only
		// registered here.
		PayloadTypeRegistry.clientboundPlay().register(GrowLightParticlesPayload.TYPE, GrowLightParticlesPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(StopEntitySoundPayload.TYPE, StopEntitySoundPayload.CODEC);
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Skips clients that have not declared they can receive this payload, such as clients
			// without the mod.
			if (ServerPlayNetworking.canSend(handler, GrowLightParticlesPayload.TYPE)) {
				sender.sendPacket(new GrowLightParticlesPayload(GreatGreenExpansionServerConfig.growLightParticles));
			}
		});
	}

	// Hookah hoses must never exist as loose items or stay in a player's inventory
	private static void hookahHoses() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			if (entity instanceof ItemEntity item
					&& item.getItem().getItem() instanceof HookahTubePipeItem) {
				// The entity is kept but its stack is set empty, so no hose can be picked up from
				// it.
				item.setItem(ItemStack.EMPTY);
			}
		});
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			Inventory inventory = handler.getPlayer().getInventory();
			// Checks every slot index the inventory reports and clears any slot holding a hose.
			for (int i = 0; i < inventory.getContainerSize(); i++) {
				if (inventory.getItem(i).getItem() instanceof HookahTubePipeItem) {
					inventory.setItem(i, ItemStack.EMPTY);
				}
			}
		});
	}

	// Registers the head half of every mod bed as a HOME point of interest
	private static void registerBedPoi() {
		// getOrThrow fails at startup if the HOME type is missing from the registry.
		Holder<PoiType> home = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getOrThrow(PoiTypes.HOME);
		for (Block block : BuiltInRegistries.BLOCK) {
			if (!(block instanceof GreatGreenBedBlock)) {
				continue;
			}
			for (BlockState state : block.getStateDefinition().getPossibleStates()) {
				// Only head states are mapped, so each placed bed counts once as a HOME rather
				// than once per half. Every facing and occupied combination of the head half is
				// covered.
				if (state.getValue(BedBlock.PART) == BedPart.HEAD) {
					PoiTypes.TYPE_BY_STATE.put(state, home);
				}
			}
		}
	}

	private static void serverConfig() {
		ServerLifecycleEvents.SERVER_STARTING.register(GreatGreenExpansionServerConfig::load);
		// Reset after stop so a later server in the same process does not inherit the previous
		// server's settings.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> GreatGreenExpansionServerConfig.reset());
	}

    /**
     * The concurrent queue lets any thread call queueServerWork. Entries move to workQueue only
     * inside the tick handler, and workQueue is ordered by due tick so the earliest task is at its
     * head.
     */
    private static final Queue<IntObjectPair<Runnable>> workToBeScheduled = new ConcurrentLinkedQueue<>();
    private static final PriorityQueue<TickTask> workQueue = new PriorityQueue<>(Comparator.comparingInt(TickTask::getTick));

    // Runs the action on the server thread after the given number of ticks
    public static void queueServerWork(final int delay, final Runnable action) {
        // The delay counts from the tick in which the entry is drained, not from the call. Delay 3
        // drained at tick 100 runs at the end of tick 103, and a delay of 0 or less runs in the
        // same drain.
        workToBeScheduled.add(new IntObjectImmutablePair<>(delay, action));
    }

	private void tick() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            int currentTick = server.getTickCount();
            IntObjectPair<Runnable> work;
            while ((work = workToBeScheduled.poll()) != null) {
                workQueue.add(new TickTask(currentTick + work.leftInt(), work.right()));
            }
            // Runs every task whose due tick has been reached, earliest first. Work queued from
            // inside a task waits in workToBeScheduled until the next tick.
            while (!workQueue.isEmpty() && currentTick >= workQueue.peek().getTick()) {
                TickTask task = workQueue.poll();
                // Catching Throwable stops one failing task from skipping later due tasks or
                // breaking the tick.
                try {
                    task.run();
                } catch (Throwable t) {
                    LOGGER.error("Queued server task failed", t);
                }
            }
        });
        // Drops pending work so tasks queued on a stopped server never run on the next one.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            workToBeScheduled.clear();
            workQueue.clear();
        });
	}
}
