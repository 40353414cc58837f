/*
 * Mixin accessors for four class_630 fields of class_5772; each getter returns the part stored in
 * the field named in its annotation.
 */
package dev.brileto.greatgreenexpansion.mixin;

import net.minecraft.class_5772;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes the axolotl model's body, head and gill parts.
@Mixin(class_5772.class)
public interface AxolotlModelAccessor {

    @Accessor("field_28378")
    class_630 great_green_expansion$body();

    @Accessor("field_28379")
    class_630 great_green_expansion$head();

    /**
     * The gill getters read two separate fields, field_28381 and field_28382, one per side.
     */
    @Accessor("field_28381")
    class_630 great_green_expansion$leftGills();

    @Accessor("field_28382")
    class_630 great_green_expansion$rightGills();
}
