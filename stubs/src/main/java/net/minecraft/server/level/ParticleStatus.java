// Stand-in for Minecraft's net.minecraft.server.level.ParticleStatus.
package net.minecraft.server.level;

public enum ParticleStatus {
    ALL, DECREASED, MINIMAL
}
