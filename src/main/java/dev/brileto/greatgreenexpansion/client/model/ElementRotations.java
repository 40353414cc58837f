package dev.brileto.greatgreenexpansion.client.model;

import com.google.common.collect.MapMaker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_3518;
import net.minecraft.class_789;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Block element rotations stored as arbitrary {@link Matrix4f}s. Parses an element's rotation object into
 * such a matrix and keeps it beside a placeholder {@link class_789}.
 */
@Environment(EnvType.CLIENT)
public final class ElementRotations {
    private ElementRotations() {}

    // Matrices for rotations stashed as placeholder element rotations. Weak keys, so a matrix is dropped
    // together with its placeholder.
    private static final Map<class_789, Matrix4f> TRANSFORMS =
            new MapMaker().weakKeys().makeMap();

    /** The element rotation as a matrix, or null if the element has none. */
    @Nullable
    public static Matrix4f transform(@Nullable class_789 rotation) {
        // Null for a null rotation, and for any rotation that parse did not create.
        return rotation == null ? null : TRANSFORMS.get(rotation);
    }

    /**
     * Parse the element's {@code "rotation"} object into a placeholder {@link class_789}, or null when
     * the element has no rotation to handle here. The rotation lives in the matrix, not the placeholder's
     * fields. Supports Euler ({@code x}/{@code y}/{@code z}); axis-angle is handled unless its angle is
     * 0, 22.5 or 45 (either sign), in which case null is returned.
     */
    @Nullable
    public static class_789 parse(JsonObject element) {
        // An element without a rotation object gets no placeholder.
        if (!element.has("rotation")) return null;
        JsonObject r = class_3518.method_15296(element, "rotation");

        // Any "axis" or "angle" key selects the axis-angle path, even with x/y/z present. An empty
        // rotation object also goes that way, and its angle reads as 0.
        final boolean euler = !r.has("axis") && !r.has("angle")
                && (r.has("x") || r.has("y") || r.has("z"));
        final Matrix4f m;
        if (euler) {
            float x = class_3518.method_15277(r, "x", 0.0f);
            float y = class_3518.method_15277(r, "y", 0.0f);
            float z = class_3518.method_15277(r, "z", 0.0f);
            // Degrees to radians; operator form m = Z·Y·X.
            m = new Matrix4f().rotationZYX(
                    z * 0.017453292F, y * 0.017453292F, x * 0.017453292F);
        } else {
            float angle = class_3518.method_15277(r, "angle", 0.0f);
            // A missing angle reads as 0 and ends here with null.
            if (angle == 0.0f) return null;
            float a = Math.abs(angle);
            // The absolute value means -22.5 and -45 are rejected as well.
            if (a == 22.5f || a == 45.0f) return null;
            class_2350.class_2351 axis = class_2350.class_2351.method_10177(class_3518.method_15265(r, "axis"));
            // An axis name that doesn't resolve gives null rather than a rotation.
            if (axis == null) return null;
            m = new Matrix4f().rotation(
                    angle * 0.017453292F,
                    class_2350.method_10169(axis, class_2350.class_2352.field_11056).method_23955());
        }
        // The rescale factor is never a division by zero, because a rotated unit vector keeps
        // length 1.
        if (class_3518.method_15258(r, "rescale", false)) {
            // Scale each axis so the rotated unit vector touches the cube faces (max component -> 1).
            m.scale(
                    rescale(m, new Vector3f(1, 0, 0)),
                    rescale(m, new Vector3f(0, 1, 0)),
                    rescale(m, new Vector3f(0, 0, 1)));
        }

        // Any rotation that gets this far needs an origin of at least three numbers. A shorter
        // array throws, and elements past the third are ignored.
        JsonArrayVec origin = JsonArrayVec.of(r);
        // The origin is scaled by 0.0625, so [8, 8, 8] becomes (0.5, 0.5, 0.5).
        class_789 placeholder = new class_789(
                new Vector3f(origin.x, origin.y, origin.z).mul(0.0625F),
                class_2350.class_2351.field_11052, 0.0f, false); // rotation lives in TRANSFORMS
        // Weak keys compare by identity, so only this exact placeholder instance finds the matrix.
        // An equal copy does not.
        TRANSFORMS.put(placeholder, m);
        return placeholder;
    }

    private static float rescale(Matrix4f m, Vector3f axis) {
        // Example: after 45° about Y, (1,0,0) maps to about (0.707, 0, -0.707). The max is 0.707,
        // giving a factor of about 1.414.
        Vector3f d = m.transformDirection(axis);
        float max = Math.max(Math.max(Math.abs(d.x), Math.abs(d.y)), Math.abs(d.z));
        return 1.0f / max;
    }

    private record JsonArrayVec(float x, float y, float z) {
        static JsonArrayVec of(JsonObject r) {
            JsonArray a = class_3518.method_15261(r, "origin");
            return new JsonArrayVec(
                    class_3518.method_15269(a.get(0), "origin[0]"),
                    class_3518.method_15269(a.get(1), "origin[1]"),
                    class_3518.method_15269(a.get(2), "origin[2]"));
        }
    }
}
