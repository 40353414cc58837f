// Stand-in for Minecraft's net.minecraft.world.item.trading.TradeSet.
package net.minecraft.world.item.trading;

public class TradeSet {
}
