package dev.brileto.greatgreenexpansion.client;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.item.properties.numeric.UseDuration;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Item model property for the burn items: the ticks the item has been in use.
 *  When a use reaches its full duration, the last value is held for a short
 *  time after use ends, as long as the same stack stays unchanged in the same
 *  hand, so the final frame does not snap back. */
@Environment(EnvType.CLIENT)
public record BurnProgress() implements RangeSelectItemModelProperty {
    public static final MapCodec<BurnProgress> MAP_CODEC = MapCodec.unit(new BurnProgress());
    // How long the final value is held after use ends.
    private static final long HOLD_MS = 1000L;
    // The stack and value seen when a use reached its end, keyed by entity id.
    private record Held(InteractionHand hand, ItemStack stack, Item item, int damage, int ticks, long expires) {}
    /**
     * Expired entries leave the map only when their own entity is looked up, or in a sweep once
     * more than 16 are held.
     */
    private static final Map<Integer, Held> HELD = new HashMap<>();

    @Override
    public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable ItemOwner owner, int seed) {
        LivingEntity entity = owner == null ? null : owner.asLivingEntity();
        if (entity == null) {
            return 0.0F;
        }
        // Compared by reference, so only the very stack object being used reports live ticks.
        if (entity.getUseItem() == stack) {
            // The end test accepts one tick short of the full duration: with a duration of 80, the
            // value is remembered from tick 79 on.
            int used = UseDuration.useDuration(stack, entity);
            // Remember the final value, except for players with infinite materials.
            if (used >= stack.getUseDuration(entity) - 1 && !(entity instanceof Player player && player.hasInfiniteMaterials())) {
                // Sweeping only past 16 entries avoids scanning the map on every call while still
                // bounding it.
                if (HELD.size() > 16) {
                    HELD.values().removeIf(h -> Util.getMillis() > h.expires());
                }
                // Item and damage are stored alongside the stack reference, so the same object
                // changed in place afterwards no longer matches.
                HELD.put(entity.getId(), new Held(entity.getUsedItemHand(), stack, stack.getItem(), stack.getDamageValue(), used, Util.getMillis() + HOLD_MS));
            }
            return used;
        }
        if (HELD.isEmpty()) {
            return 0;
        }
        Held held = HELD.get(entity.getId());
        if (held == null) {
            return 0;
        }
        // An expired entry is removed on read, so later calls take the empty-map or missing-entry
        // path.
        if (Util.getMillis() > held.expires()) {
            HELD.remove(entity.getId());
            return 0;
        }
        // Identity check: only the very stack that finished its use keeps the held value.
        if (stack == held.stack()
                && entity.getItemInHand(held.hand()) == stack
                && stack.getItem() == held.item()
                && stack.getDamageValue() == held.damage()) {
            return held.ticks();
        }
        return 0;
    }

    @Override
    public MapCodec<BurnProgress> type() {
        return MAP_CODEC;
    }
}
