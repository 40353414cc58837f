// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
