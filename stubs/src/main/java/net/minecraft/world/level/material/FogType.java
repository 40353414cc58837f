// Stand-in for Minecraft's net.minecraft.world.level.material.FogType.
package net.minecraft.world.level.material;

public enum FogType { WATER, LAVA, NONE }
