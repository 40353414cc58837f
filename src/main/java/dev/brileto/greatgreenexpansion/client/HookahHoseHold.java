package dev.brileto.greatgreenexpansion.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Works out where the hookah hose's cap sits in a player's hand, in first and third person, so the
 * rope can end there. The hand poses follow the item model's display transforms.
 */
@Environment(EnvType.CLIENT)
public final class HookahHoseHold {
    private HookahHoseHold() {
    }

    /**
     * Degrees to radians (pi / 180).
     */
    private static final float DEG = Mth.DEG_TO_RAD;

    /** The hose's cap end in model pixels. */
    private static final Vector3f CAP = new Vector3f(4.8124f, 12.1000f, 3.0953f);

    /** The item model whose display transforms place the hose in hand. */
    private static final net.minecraft.resources.Identifier MODEL =
        net.minecraft.resources.Identifier.fromNamespaceAndPath(
            "great_green_expansion",
            "models/item/hookah_tube_pipe.json");

    /**
     * The first-person use pose, applied before the item transform.
     *
     * @param s    use progress, 0..1, as eased by {@link #approach}.
     * @param side +1 for a right hand, -1 for a left hand.
     */
    public static void applyFirstPersonUse(PoseStack m, float s, int side) {
        m.translate(s * -0.17f * side, s * -0.27f, s * 0.03f);
        m.rotate(com.mojang.math.Axis.XP.rotationDegrees(s * 55.0f));
        m.rotate(com.mojang.math.Axis.ZP.rotationDegrees(side * s * -10.0f));
    }

    /**
     * Eased 0..1 use progress of the item being used.
     */
    public static float approach(Player player, ItemStack stack, float pt) {
        // Subtracting pt interpolates between ticks. The +1 makes the first tick of use start from
        // the full duration.
        float curr = player.getUseItemRemainingTicks() - pt + 1.0f;
        float scaled = curr / stack.getUseDuration(player);
        // The 27th power makes the pose snap in early. With 90% of the use remaining, 0.9^27 is
        // about 0.058, so progress is already about 0.94.
        return 1.0f - (float) Math.pow(Mth.clamp(scaled, 0.0f, 1.0f), 27.0);
    }

    /**
     * World position of the hose cap held in {@code hand}.
     */
    public static Vec3 capPosition(Player player, InteractionHand hand, float pt) {
        Minecraft mc = Minecraft.getInstance();
        // True for the main hand of a right-handed player or the off hand of a left-handed one.
        boolean right = (hand == InteractionHand.MAIN_HAND) == (player.getMainArm() == HumanoidArm.RIGHT);
        ItemStack stack = player.getItemInHand(hand);
        boolean using = player.isUsingItem() && player.getUsedItemHand() == hand
            && player.getUseItemRemainingTicks() > 0;
        if (player == mc.getCameraEntity() && mc.options.getCameraType().isFirstPerson()) {
            return firstPerson(mc, player, stack, right, using, pt);
        }
        if (!player.isFallFlying() && !player.isAutoSpinAttack()
            && !player.isVisuallySwimming() && !player.isPassenger()) {
            return thirdPerson(player, right, using, pt);
        }
        // Flying, spin attacks, swimming and riding fall back to the vanilla rope hold point.
        return player.getRopeHoldPosition(pt);
    }

    /**
     * The cap through the first-person hand pose and item transform, then scaled for the field of view
     * and rotated by the camera into world space.
     */
    private static Vec3 firstPerson(Minecraft mc, Player player, ItemStack stack, boolean right,
                                    boolean using, float pt) {
        int side = right ? 1 : -1;
        PoseStack m = new PoseStack();
        if (using) {
            applyFirstPersonUse(m, approach(player, stack, pt), side);
        }
        m.translate(side * 0.56f, -0.52f, -0.72f);
        applyItemTransform(m, right ? "firstperson_righthand" : "firstperson_lefthand", !right);

        // CAP is in model pixels, 16 to a block.
        Vector3f v = m.last().pose().transformPosition(new Vector3f(CAP).div(16.0f));
        Camera cam = mc.gameRenderer.mainCamera();
        // Scale relative to a 70 degree field of view.
        float fovMul = (float) (Math.tan(cam.getFov() * DEG / 2.0) / Math.tan(35.0f * DEG));
        v.x *= fovMul;
        v.y *= fovMul;
        // The offset is camera-relative until it is rotated and added to the camera position.
        cam.rotation().transform(v);
        return cam.position().add(v.x, v.y, v.z);
    }

    private static Vec3 thirdPerson(Player player, boolean right, boolean using, float pt) {
        float scale = player.getScale();
        float bodyRot = Mth.rotLerp(pt, player.yBodyRotO, player.yBodyRot);
        float headRot = Mth.rotLerp(pt, player.yHeadRotO, player.yHeadRot);
        float headY = Mth.wrapDegrees(headRot - bodyRot) * DEG;
        float headX = player.getXRot(pt) * DEG;

        float walkPos = player.walkAnimation.position(pt);
        float walkSpeed = player.walkAnimation.speed(pt);
        // The PI offset swings the right arm opposite to the left.
        float xRot = Mth.cos(walkPos * 0.6662f + (right ? PI : 0.0f)) * 2.0f * walkSpeed * 0.5f;
        float yRot = 0.0f;
        float zRot = 0.0f;
        if (using) {
            // Pitch follows the head, limited to about 69 degrees either way, less 85 degrees so
            // the arm is raised. The yaw turns the arm 30 degrees in toward the body.
            xRot = Mth.clamp(headX, -1.2f, 1.2f) - 1.4835298f;
            yRot = headY + (right ? -0.5235988f : 0.5235988f);
        } else {
            // Walking swing with the arm held slightly forward.
            xRot = xRot * 0.5f - 0.31415927f;
        }
        float armY = 2.0f;
        boolean crouching = player.isCrouching();
        if (crouching) {         // +0.4 rotX and +3.2 y on the same line.
            xRot += 0.4f;
            armY += 3.2f;
        }
        // Gentle idle arm sway over time.
        float age = player.tickCount + pt;
        float side = right ? 1.0f : -1.0f;
        zRot += side * (Mth.cos(age * 0.09f) * 0.05f + 0.05f);
        xRot += side * (Mth.sin(age * 0.067f) * 0.05f);

        float armX = right ? -5.0f : 5.0f;
        if (player instanceof net.minecraft.client.player.AbstractClientPlayer ac
            && ac.getSkin().model() == PlayerModelType.SLIM) {
            armX += right ? 0.5f : -0.5f;
        }

        Vec3 base = player.getPosition(pt);
        if (crouching) {
            // Crouching lowers the model by two pixels, scaled with the player.
            base = base.add(0.0, scale * -2.0f / 16.0f, 0.0);
        }

        PoseStack m = new PoseStack();
        // Player model space down to the shoulder.
        m.scale(scale, scale, scale);
        m.rotate(com.mojang.math.Axis.YP.rotationDegrees(180.0f - bodyRot));
        // Model space has y pointing down and x mirrored, so both are flipped back.
        m.scale(-1.0f, -1.0f, 1.0f);
        m.scale(0.9375f, 0.9375f, 0.9375f);
        m.translate(0.0f, -1.501f, 0.0f);
        m.translate(armX / 16.0f, armY / 16.0f, 0.0f);
        // Arm rotation.
        m.rotate(new org.joml.Quaternionf().rotationZYX(zRot, yRot, xRot));
        // From the arm to the held item.
        m.rotate(com.mojang.math.Axis.XP.rotationDegrees(-90.0f));
        m.rotate(com.mojang.math.Axis.YP.rotationDegrees(180.0f));
        m.translate((right ? 1.0f : -1.0f) / 16.0f, 0.125f, -0.625f);
        applyItemTransform(m, right ? "thirdperson_righthand" : "thirdperson_lefthand", !right);

        Vector3f v = m.last().pose().transformPosition(new Vector3f(CAP).div(16.0f));
        return base.add(v.x, v.y, v.z);
    }

    /**
     * Applies one of the model's display transforms. The left hand mirrors the values.
     *
     * @param reflect negate tx, ry, rz (left hand only).
     */
    private static void applyItemTransform(PoseStack m, String context, boolean reflect) {
        // A missing context uses no translation, rotation or scale, but the model is still
        // recentred below.
        float[] t = display().getOrDefault(context, IDENTITY);
        float tx = reflect ? -t[0] : t[0];
        float ry = reflect ? -t[4] : t[4];
        float rz = reflect ? -t[5] : t[5];
        m.translate(tx, t[1], t[2]);
        m.rotate(new org.joml.Quaternionf().rotationXYZ(
            t[3] * DEG, ry * DEG, rz * DEG));
        m.scale(t[6], t[7], t[8]);
        // Moves the model's 0..16 pixel box so its centre sits on the origin.
        m.translate(-0.5f, -0.5f, -0.5f);
    }

    private static final float PI = Mth.PI;

    /** Used when the model has no transform for a context.
     */
    private static final float[] IDENTITY = {0, 0, 0, 0, 0, 0, 1, 1, 1};
    private static Map<String, float[]> cached = Map.of();
    /**
     * MIN_VALUE means never loaded, so the first call always reads the model.
     */
    private static long cachedAt = Long.MIN_VALUE;
    private static final long CACHE_NANOS = 5_000_000_000L;

    /**
     * The model's display transforms with translation and scale clamped, re-read at most every five seconds.
     */
    private static Map<String, float[]> display() {
        long now = System.nanoTime();
        // Subtracting nanoTime values keeps the comparison correct even if the clock value wraps.
        if (cachedAt != Long.MIN_VALUE && now - cachedAt < CACHE_NANOS) {
            return cached;
        }
        net.minecraft.server.packs.resources.ResourceManager manager = Minecraft.getInstance().getResourceManager();
        Map<String, float[]> out = new HashMap<>();
        try {
            java.util.Optional<net.minecraft.server.packs.resources.Resource> resource = manager.getResource(MODEL);
            if (resource.isPresent()) {
                try (java.io.Reader reader = resource.get().openAsReader()) {
                    com.google.gson.JsonObject display =
                        com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("display");
                    if (display != null) {
                        for (Map.Entry<String, com.google.gson.JsonElement> e : display.entrySet()) {
                            com.google.gson.JsonObject transform = e.getValue().getAsJsonObject();
                            float[] tr = vec(transform, "translation", 0);
                            float[] rot = vec(transform, "rotation", 0);
                            float[] sc = vec(transform, "scale", 1);
                            // Translation is converted from pixels to blocks (0.0625 = 1/16) and
                            // limited to 5 blocks. Scale is limited to 4. Rotation is left
                            // unclamped.
                            out.put(e.getKey(), new float[]{
                                Mth.clamp(tr[0] * 0.0625f, -5.0f, 5.0f),
                                Mth.clamp(tr[1] * 0.0625f, -5.0f, 5.0f),
                                Mth.clamp(tr[2] * 0.0625f, -5.0f, 5.0f),
                                rot[0], rot[1], rot[2],
                                Mth.clamp(sc[0], -4.0f, 4.0f),
                                Mth.clamp(sc[1], -4.0f, 4.0f),
                                Mth.clamp(sc[2], -4.0f, 4.0f)
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            dev.brileto.greatgreenexpansion.GreatGreenExpansionMod.LOGGER.warn(
                "Could not read the hookah hose display transforms; the rope will end at the hand", e);
        }
        // Even an empty or partial result is cached, so a broken model is re-read every five
        // seconds rather than every frame.
        cached = out;
        cachedAt = now;
        return out;
    }

    private static float[] vec(com.google.gson.JsonObject transform, String key, float def) {
        com.google.gson.JsonArray array = transform.has(key) ? transform.getAsJsonArray(key) : null;
        // Any array that does not hold exactly three values falls back to the default on all three
        // axes.
        return array != null && array.size() == 3
            ? new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()}
            : new float[]{def, def, def};
    }
}
