/*
 * Spawns a ThctMinecartEntity by two routes that both end in spawn: a use on a block carrying the
 * class_3481.field_15463 tag, and a dispenser behavior that the constructor registers for this
 * item. The dispenser accepts that tag in the block in front of it, or below an empty front block.
 * Otherwise it hands the stack to a default behavior.
 */
package dev.brileto.greatgreenexpansion.item;

import dev.brileto.greatgreenexpansion.entity.ThctMinecartEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2241;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2768;
import net.minecraft.class_3481;
import net.minecraft.class_5712;

// THCT minecart item. Right-clicking rails places a cart; dispensers behave like a minecart item.
public class ThctMinecartItem extends class_1792 {

    private static final class_2347 DISPENSE = new class_2347() {
        private final class_2347 fallback = new class_2347();

        @Override
        public class_1799 method_10135(class_2342 source, class_1799 stack) {
            // The spawn point lies 1.125 blocks from the dispenser's center along facing
            // horizontally, and y is the floored center plus facing's vertical step; facing east
            // from x = 10.5 gives x = 11.625.
            class_2350 facing = source.method_10120().method_11654(class_2315.field_10918);
            class_1937 level = source.method_10207();
            double x = source.method_10216() + facing.method_10148() * 1.125D;
            double y = Math.floor(source.method_10214()) + facing.method_10164();
            double z = source.method_10215() + facing.method_10165() * 1.125D;
            class_2338 front = source.method_10122().method_10093(facing);
            class_2680 state = level.method_8320(front);
            class_2768 shape = state.method_26204() instanceof class_2241 rail
                    ? state.method_11654(rail.method_9474())
                    : class_2768.field_12665;
            double offset;
            // The offset is 0.6 when the front shape's method_11897 is true and 0.1 otherwise; a
            // tagged block that is not a class_2241 is judged as field_12665.
            if (state.method_26164(class_3481.field_15463)) {
                offset = shape.method_11897() ? 0.6D : 0.1D;
            } else if (state.method_26215() && level.method_8320(front.method_10074()).method_26164(class_3481.field_15463)) {
                class_2680 below = level.method_8320(front.method_10074());
                class_2768 belowShape = below.method_26204() instanceof class_2241 belowRail
                        ? below.method_11654(belowRail.method_9474())
                        : class_2768.field_12665;
                // Over an empty front block with a tagged block beneath, the cart goes lower: -0.4
                // when the lower shape's method_11897 is true and facing is not field_11033, else
                // -0.9.
                offset = (facing != class_2350.field_11033 && belowShape.method_11897()) ? -0.4D : -0.9D;
            } else {
                // With nothing tagged in front or below, the default behavior handles the stack
                // and its result is returned as is.
                return fallback.method_10938(source, stack);
            }

            spawn(level, x, y + offset, z, stack);
            // One item is taken per dispense on the two tagged paths.
            stack.method_7934(1);
            return stack;
        }

        @Override
        protected void method_10136(class_2342 source) {
            // Overrides the default feedback with level event 1000 at the dispenser's position.
            source.method_10207().method_20290(1000, source.method_10122(), 0);
        }
    };

    public ThctMinecartItem(class_1792.class_1793 properties) {
        super(properties);
        class_2315.method_10009(this, DISPENSE);
    }

    private static void spawn(class_1937 level, double x, double y, double z, class_1799 stack) {
        ThctMinecartEntity cart = GreatGreenExpansionModEntities.THCT_MINECART.method_5883(level);
        // A null entity from the type returns here and adds nothing to the level.
        if (cart == null) {
            return;
        }
        cart.method_5814(x, y, z);
        cart.field_6014 = x;
        cart.field_6036 = y;
        cart.field_5969 = z;
        if (stack.method_7938()) {
            cart.method_5665(stack.method_7964());
        }
        level.method_8649(cart);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = level.method_8320(pos);
        if (!state.method_26164(class_3481.field_15463)) {
            // Blocks without the tag return field_5814 and leave the stack untouched.
            return class_1269.field_5814;
        }
        class_1799 stack = context.method_8041();
        // Only the server spawns the cart and emits the game event; the client still shrinks its
        // copy of the stack, and method_29236 reports the side.
        if (!level.field_9236) {
            class_2768 shape = state.method_26204() instanceof class_2241 rail
                    ? state.method_11654(rail.method_9474())
                    : class_2768.field_12665;
            double ascend = shape.method_11897() ? 0.5D : 0.0D;
            // The cart is centered on the block and raised 0.0625, plus 0.5 when the shape's
            // method_11897 is true; a rail at 3, 64, 7 gives 3.5, 64.0625, 7.5 or 3.5, 64.5625,
            // 7.5.
            spawn(level, pos.method_10263() + 0.5D, pos.method_10264() + 0.0625D + ascend, pos.method_10260() + 0.5D, stack);
            level.method_43276(class_5712.field_28738, pos,
                    class_5712.class_7397.method_43286(context.method_8036(), level.method_8320(pos.method_10074())));
        }

        stack.method_7934(1);
        return class_1269.method_29236(level.field_9236);
    }
}
