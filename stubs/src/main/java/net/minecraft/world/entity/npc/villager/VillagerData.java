// Stand-in for Minecraft's net.minecraft.world.entity.npc.villager.VillagerData.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;

public record VillagerData(Holder<VillagerType> type, Holder<VillagerProfession> profession, int level) {
}
