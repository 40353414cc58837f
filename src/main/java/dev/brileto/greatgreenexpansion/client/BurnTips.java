package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/** Item-model coordinates of each burn item's burning tip or bowl, per damage
 *  state and animation frame. Texture pixels are converted to the unit item
 *  space (y flipped, z at the middle). */
public final class BurnTips {
    private BurnTips() {}

    // Caps per damage state, in texture pixels.
    private static final Vector3fc JOINT_FULL = px36(1.5F, 1.0F);
    /**
     * Both joint states are built from JOINT_HALF. The state 0 shifts run -17 to 0, so its frames
     * end on JOINT_HALF, and JOINT_FULL appears only before the first frame.
     */
    private static final Vector3fc JOINT_HALF = px36(17.5F, 15.5F);
    private static final Vector3fc BLUNT_FULL = px32(5.0F, 4.5F);
    private static final Vector3fc BLUNT_3 = px32(8.5F, 8.5F);
    private static final Vector3fc BLUNT_2 = px32(13.5F, 14.0F);
    private static final Vector3fc BLUNT_LAST = px32(19.5F, 20.5F);

    /** Per damage state and frame: the state's cap shifted diagonally by the frame's pixel shift. */
    private static final Vector3fc[][] JOINT_FRAMES = frames(BurnFrames.JOINT_SHIFT, 36, JOINT_HALF, JOINT_HALF);
    private static final Vector3fc[][] INFUSED_JOINT_FRAMES = frames(BurnFrames.INFUSED_JOINT_SHIFT, 36, JOINT_HALF, JOINT_HALF);
    /**
     * The blunt caps go in state order 0 to 3. BLUNT_LAST serves both states 2 and 3, and
     * BLUNT_FULL is used only before the first frame.
     */
    private static final Vector3fc[][] BLUNT_FRAMES = frames(BurnFrames.BLUNT_SHIFT, 32, BLUNT_3, BLUNT_2, BLUNT_LAST, BLUNT_LAST);
    // Fixed bowl positions for the bong and dab rig, in 16-unit model space.
    private static final Vector3fc BONG_BOWL = new Vector3f(8.0F, 4.55F, 6.3F).div(16.0F);
    private static final Vector3fc RIG_BANGER = new Vector3f(10.7F, 4.0F, 8.0F).div(16.0F);
    // Pipe bowls, in texture pixels.
    private static final Vector3fc BENT_PIPE_BOWL = px32(11.7F, 4.3F);
    private static final Vector3fc CHURCHWARDEN_PIPE_BOWL = px32(6.8F, 2.8F);
    private static final Vector3fc CORN_COB_PIPE_BOWL = px32(10.9F, 4.1F);
    private static final Vector3fc FULL_BENT_PIPE_BOWL = px32(6.5F, 11.4F);

    /** Whether the stack is one of the items that emit burn smoke. */
    public static boolean isBurnItem(ItemStack stack) {
        Item item = stack.getItem();
        return item == GreatGreenExpansionModItems.JOINT || item == GreatGreenExpansionModItems.INFUSED_JOINT
            || item == GreatGreenExpansionModItems.BLUNT
            || item == GreatGreenExpansionModItems.BONG
            || item == GreatGreenExpansionModItems.DAB_RIG
            || item == GreatGreenExpansionModItems.BENT_PIPE
            || item == GreatGreenExpansionModItems.CHURCHWARDEN_PIPE
            || item == GreatGreenExpansionModItems.CORN_COB_PIPE
            || item == GreatGreenExpansionModItems.FULL_BENT_PIPE;
    }

    /** The tip for a stack after the given use ticks, or null for items that are not burn items. */
    public static @Nullable Vector3fc tipFor(ItemStack stack, int usedTicks) {
        Item item = stack.getItem();
        if (item == GreatGreenExpansionModItems.JOINT || item == GreatGreenExpansionModItems.INFUSED_JOINT) {
            // A damage fraction of exactly 0.5 already counts as the second state.
            int state = damage(stack) >= 0.5F ? 1 : 0;
            boolean infused = item == GreatGreenExpansionModItems.INFUSED_JOINT;
            int frame = BurnFrames.frame((infused ? BurnFrames.INFUSED_JOINT_TICKS : BurnFrames.JOINT_TICKS)[state], usedTicks);
            if (frame >= 0) {
                return (infused ? INFUSED_JOINT_FRAMES : JOINT_FRAMES)[state][frame];
            }
            return state == 1 ? JOINT_HALF : JOINT_FULL;
        }
        if (item == GreatGreenExpansionModItems.BLUNT) {
            float d = damage(stack);
            // For example, max damage 100 and damage 60 give 0.6, which is state 2.
            int state = d >= 0.75F ? 3 : d >= 0.5F ? 2 : d >= 0.25F ? 1 : 0;
            int frame = BurnFrames.frame(BurnFrames.BLUNT_TICKS[state], usedTicks);
            if (frame >= 0) {
                return BLUNT_FRAMES[state][frame];
            }
            return state == 3 ? BLUNT_LAST : state == 2 ? BLUNT_2 : state == 1 ? BLUNT_3 : BLUNT_FULL;
        }
        if (item == GreatGreenExpansionModItems.BONG) {
            return BONG_BOWL;
        }
        if (item == GreatGreenExpansionModItems.DAB_RIG) {
            return RIG_BANGER;
        }
        if (item == GreatGreenExpansionModItems.BENT_PIPE) {
            return BENT_PIPE_BOWL;
        }
        if (item == GreatGreenExpansionModItems.CHURCHWARDEN_PIPE) {
            return CHURCHWARDEN_PIPE_BOWL;
        }
        if (item == GreatGreenExpansionModItems.CORN_COB_PIPE) {
            return CORN_COB_PIPE_BOWL;
        }
        if (item == GreatGreenExpansionModItems.FULL_BENT_PIPE) {
            return FULL_BENT_PIPE_BOWL;
        }
        return null;
    }

    // Damage fraction in [0, 1]; 0 for items without durability.
    private static float damage(ItemStack stack) {
        int max = stack.getMaxDamage();
        // Values past the maximum clamp to 1, so they select the last damage state.
        return max <= 0 ? 0 : Math.max(0, Math.min(1, (float)stack.getDamageValue() / max));
    }

    /** Builds the frame table from the shifts and one cap per state, keeping
     *  each point at least half a pixel inside the left and top edges. */
    private static Vector3fc[][] frames(int[][] shifts, float width, Vector3fc... caps) {
        if (caps.length != shifts.length) {
            throw new IllegalStateException("BurnTips caps out of step with BurnFrames");
        }
        // Half a pixel in unit space: 0.5 / 36, about 0.014, for joints.
        float edge = 0.5F / width;
        Vector3fc[][] out = new Vector3fc[shifts.length][];
        for (int s = 0; s < shifts.length; s++) {
            out[s] = new Vector3fc[shifts[s].length];
            for (int f = 0; f < shifts[s].length; f++) {
                // A positive shift moves the point right and down in texture pixels, and a
                // negative one up and left. Example: shift -17 from JOINT_HALF gives u 0.5 and v
                // -1.5, and the clamp brings v back to 0.5.
                Vector3f p = new Vector3f(caps[s]).add(shifts[s][f] / width, -shifts[s][f] / width, 0);
                p.x = Math.max(p.x, edge);
                p.y = Math.min(p.y, 1 - edge);
                out[s][f] = p;
            }
        }
        return out;
    }

    private static Vector3fc px36(float u, float v) {
        // Converts a pixel on a 36-pixel-wide texture to unit item space, with v flipped into y.
        return new Vector3f(u / 36, 1 - v / 36, 0.5F);
    }

    private static Vector3fc px32(float u, float v) {
        return new Vector3f(u / 32, 1 - v / 32, 0.5F);
    }
}
