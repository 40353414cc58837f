// Stand-in for Fabric's net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class CreativeModeTabEvents {
	private CreativeModeTabEvents() {
	}

	private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new ConcurrentHashMap<>();

	public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
		return EVENTS.computeIfAbsent(tab, k -> EventFactory.createArrayBacked(ModifyOutput.class, ls -> output -> {
			for (ModifyOutput l : ls) l.modifyOutput(output);
		}));
	}

	@FunctionalInterface
	public interface ModifyOutput {
		void modifyOutput(CreativeModeTab.Output output);
	}
}
