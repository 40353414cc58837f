/*
 * Reorders the jigsaw list that method_16627 returns. The first entry whose comp_1343 compound has
 * a name string equal to the slot constant moves to index 0, and the rest keep their relative
 * order. A new list replaces the return value, and the original list is only read.
 */
package dev.brileto.greatgreenexpansion.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3781;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves the jigsaw block named {@code great_green_expansion:weedhouse_slot} to the front of each single pool
 * element's jigsaw list so that connector is handled first during generation.
 */
@Mixin(class_3781.class)
public abstract class SinglePoolElementMixin {

    private static final String GGE_WEEDHOUSE_SLOT = "great_green_expansion:weedhouse_slot";

    @Inject(method = "method_16627", at = @At("RETURN"), cancellable = true)
    private void great_green_expansion$weedhouseFirst(class_3485 templateManager, class_2338 pos, class_2470 rotation,
                                          class_5819 random, CallbackInfoReturnable<List<class_3499.class_3501>> cir) {
        List<class_3499.class_3501> jigsaws = cir.getReturnValue();
        // -1 marks no match, and only the first match counts.
        int found = -1;
        for (int i = 0; i < jigsaws.size(); i++) {
            class_3499.class_3501 info = jigsaws.get(i);
            // Entries with a null compound are skipped.
            if (info.comp_1343() != null && GGE_WEEDHOUSE_SLOT.equals(info.comp_1343().method_10558("name"))) {
                found = i;
                break;
            }
        }
        // Index 0 is already first and -1 means no slot, so both leave the result as it is.
        if (found <= 0) {
            return; // already first (or absent on a piece that has no slot)
        }
        // Example: A, B, S, C with S at index 2 becomes S, A, B, C.
        List<class_3499.class_3501> ordered = new ArrayList<>(jigsaws.size());
        ordered.add(jigsaws.get(found));
        for (int i = 0; i < jigsaws.size(); i++) {
            if (i != found) {
                ordered.add(jigsaws.get(i));
            }
        }
        cir.setReturnValue(ordered);
    }
}
