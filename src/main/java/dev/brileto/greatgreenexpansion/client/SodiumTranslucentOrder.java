package dev.brileto.greatgreenexpansion.client;

import dev.brileto.greatgreenexpansion.GreatGreenExpansionMod;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1093;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_777;

/**
 * Reorders the quads of this mod's baked glass models by reading the alpha of their textures:
 *
 *   - fully clear quads are dropped
 *   - mostly clear or partly transparent quads are nudged outward along their normal and
 *     moved to the end of the general quad list, inward-facing ones before the rest
 *   - opaque quads keep their place
 *
 * Per-face quads are classified the same way but keep their order.
 */
public final class SodiumTranslucentOrder {

    private SodiumTranslucentOrder() {}

    /** Model paths of this mod that get reordered. */
    private static final String[] PREFIXES = {
        "block/jar_",
        "block/hookah_",
        "block/grow_light",
        "block/rosin_press_",
        "block/geekper_",
        "block/laceper_",
    };

    /**
     * 1/256 block is a sixteenth of a 1/16-block pixel.
     */
    static final float NUDGE = 1.0F / 256.0F;

    /**
     * Caches one alpha array per texture. A failed read stores NONE, so it is not retried until
     * the next clear.
     */
    private static final Map<class_2960, int[]> ALPHA = new ConcurrentHashMap<>();
    private static final int[] NONE = new int[0];

    static final int KEEP = 0;
    static final int LATE = 1;
    static final int DROP = 2;

    public static void init() {
        ModelLoadingPlugin.register(ctx -> {
            // Emptied on every model load so textures are read again after a reload.
            ALPHA.clear();
            ctx.modifyModelAfterBake().register((model, c) -> {
                class_2960 id = c.id();
                if (model == null || id instanceof class_1091) return model;
                if (!"great_green_expansion".equals(id.method_12836())) return model;
                // Exact class match only, since rebuild builds a plain class_1093 from the model's
                // parts.
                if (model.getClass() != class_1093.class) return model;
                if (!matches(id.method_12832())) return model;
                try {
                    return rebuild((class_1093) model, id.method_12832());
                } catch (RuntimeException e) {
                    // A failure leaves this one model as baked instead of breaking the whole load.
                    GreatGreenExpansionMod.LOGGER.warn(
                            "SodiumTranslucentOrder: left {} unchanged", id, e);
                    return model;
                }
            });
        });
    }

    private static boolean matches(String path) {
        for (String p : PREFIXES) if (path.startsWith(p)) return true;
        return false;
    }

    private static class_1087 rebuild(class_1093 model, String path) {
        boolean hookahShell = path.startsWith("block/hookah_shell");

        // Kept quads go into out in source order. glass is appended after all of them, so every
        // see-through quad follows every opaque one.
        List<class_777> src = model.method_4707(null, null, null);
        List<class_777> out = new ArrayList<>(src.size());
        List<class_777> glass = new ArrayList<>();
        boolean changed = false;

        for (class_777 q : src) {
            int c = classify(q);
            if (c == DROP) { changed = true; continue; }
            // In the hookah shell, see-through quads inside the water column keep their place
            if (c != KEEP && (!hookahShell || !insideWaterColumn(q))) { glass.add(q); continue; }
            out.add(q);
        }

        Map<class_2350, List<class_777>> culled = new EnumMap<>(class_2350.class);
        for (class_2350 d : class_2350.values()) {
            List<class_777> list = new ArrayList<>();
            for (class_777 q : model.method_4707(null, d, null)) {
                int c = classify(q);
                // A LATE per-face quad counts as a change because it is replaced by a nudged copy.
                changed |= c != KEEP;
                if (c != DROP) list.add(c == LATE ? nudge(q) : q);
            }
            culled.put(d, list);
        }

        // Returning the original avoids building a copy when nothing moved or was dropped.
        if (glass.isEmpty() && !changed) return model;

        boolean[] inward = inwardFacing(glass);
        for (int pass = 0; pass < 2; pass++) {
            // Within each pass, quads keep their source order.
            for (int i = 0; i < glass.size(); i++) {
                // inward-facing quads first, then the rest
                if (inward[i] == (pass == 0)) out.add(nudge(glass.get(i)));
            }
        }
        return new class_1093(out, culled, model.method_4708(), model.method_24304(),
                model.method_4712(), model.method_4711(), model.method_4709(), model.method_4710());
    }

    /** Whether the quad lies inside the hookah's water column. */
    static boolean insideWaterColumn(class_777 q) {
        return insideWaterColumn(bounds(q));
    }

    /** Bounds are {minX, minY, minZ, maxX, maxY, maxZ} in block units. */
    static boolean insideWaterColumn(float[] b) {
        // X and Z must lie within 0.28125 to 0.71875 block (pixels 4.5 to 11.5). The quad's lowest
        // point must be below 0.40625 (pixel 6.5).
        return b[0] >= 9.0F / 32.0F && b[3] <= 23.0F / 32.0F
                && b[2] >= 9.0F / 32.0F && b[5] <= 23.0F / 32.0F
                && b[1] < 13.0F / 32.0F;
    }

    static float[] bounds(class_777 q) {
        int[] v = q.method_3357();
        // Starting inverted lets the first vertex set both ends of every axis.
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 3; k++) {
                // Each vertex spans 8 ints. The first 3 hold the position as float bits.
                float c = Float.intBitsToFloat(v[i * 8 + k]);
                b[k] = Math.min(b[k], c);
                b[k + 3] = Math.max(b[k + 3], c);
            }
        }
        return b;
    }

    /**
     * Which quads face toward the center of the group of touching quads they belong to.
     */
    static boolean[] inwardFacing(List<class_777> quads) {
        int n = quads.size();
        float[][] b = new float[n][];
        int[][] normal = new int[n][];
        for (int i = 0; i < n; i++) {
            b[i] = bounds(quads.get(i));
            class_2350 d = quads.get(i).method_3358();
            normal[i] = new int[]{d.method_10148(), d.method_10164(), d.method_10165()};
        }
        return inwardFacing(b, normal);
    }

    static boolean[] inwardFacing(float[][] b, int[][] normal) {
        int n = b.length;
        // Quads whose bounds come within this gap are grouped together
        float e = 1.0F / 32.0F;
        int[] parent = new int[n];
        for (int i = 0; i < n; i++) parent[i] = i;
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                // The boxes overlap, or come within e of each other, on all three axes.
                if (b[i][0] <= b[j][3] + e && b[j][0] <= b[i][3] + e
                        && b[i][1] <= b[j][4] + e && b[j][1] <= b[i][4] + e
                        && b[i][2] <= b[j][5] + e && b[j][2] <= b[i][5] + e) {
                    // Union-find: the two quads' groups are merged.
                    parent[find(parent, i)] = find(parent, j);
                }
            }
        }
        // Each group's box is the union of its members' bounds.
        Map<Integer, float[]> box = new HashMap<>();
        for (int i = 0; i < n; i++) {
            float[] g = box.computeIfAbsent(find(parent, i),
                    k -> new float[]{Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                            -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE});
            for (int k = 0; k < 3; k++) {
                g[k] = Math.min(g[k], b[i][k]);
                g[k + 3] = Math.max(g[k + 3], b[i][k + 3]);
            }
        }
        boolean[] in = new boolean[n];
        for (int i = 0; i < n; i++) {
            float[] g = box.get(find(parent, i));
            float dot = 0;
            for (int k = 0; k < 3; k++) {
                // This is the dot product of (quad centre minus group centre) with the normal.
                // Example: with a group box from 0 to 1, a quad at x = 1 facing -X gives 0.5 * -1
                // = -0.5, so it counts as inward.
                dot += ((b[i][k] + b[i][k + 3]) * 0.5F - (g[k] + g[k + 3]) * 0.5F)
                        * normal[i][k];
            }
            in[i] = dot < -0.0001F;
        }
        return in;
    }

    private static int find(int[] p, int i) {
        // Path halving shortens chains while searching.
        while (p[i] != i) { p[i] = p[p[i]]; i = p[i]; }
        return i;
    }

    static class_777 nudge(class_777 q) {
        // Cloned so the source quad's vertex data is left untouched.
        int[] v = q.method_3357().clone();
        class_2350 d = q.method_3358();
        for (int i = 0; i < 4; i++) {
            v[i * 8 + 0] = Float.floatToRawIntBits(
                    Float.intBitsToFloat(v[i * 8 + 0]) + NUDGE * d.method_10148());
            v[i * 8 + 1] = Float.floatToRawIntBits(
                    Float.intBitsToFloat(v[i * 8 + 1]) + NUDGE * d.method_10164());
            v[i * 8 + 2] = Float.floatToRawIntBits(
                    Float.intBitsToFloat(v[i * 8 + 2]) + NUDGE * d.method_10165());
        }
        return new class_777(v, q.method_3359(), d, q.method_35788(), q.method_24874());
    }

    /**
     * Classifies a quad by the alpha of the texels it covers: LATE if any texel is partly
     * transparent or more than half are fully clear, DROP if all are fully clear, KEEP
     * otherwise or when the texture's alpha can't be read.
     */
    static int classify(class_777 q) {
        class_1058 s = q.method_35788();
        int w = s.method_45851().method_45807();
        int h = s.method_45851().method_45815();
        int[] alpha = ALPHA.computeIfAbsent(s.method_45851().method_45816(),
                n -> readAlpha(n, w, h));
        // Also KEEP when the texture could not be read (NONE) or its size has changed.
        if (alpha.length != w * h) return KEEP;

        int[] v = q.method_3357();
        float u0 = Float.MAX_VALUE, u1 = -Float.MAX_VALUE;
        float v0 = Float.MAX_VALUE, v1 = -Float.MAX_VALUE;
        float su = s.method_4577() - s.method_4594();
        float sv = s.method_4575() - s.method_4593();
        for (int i = 0; i < 4; i++) {
            // Converts UV to texel coordinates: the sprite's start maps to 0 and its end to w.
            float u = (Float.intBitsToFloat(v[i * 8 + 4]) - s.method_4594()) / su * w;
            float t = (Float.intBitsToFloat(v[i * 8 + 5]) - s.method_4593()) / sv * h;
            u0 = Math.min(u0, u); u1 = Math.max(u1, u);
            v0 = Math.min(v0, t); v1 = Math.max(v1, t);
        }
        // Shrink the covered area by a tenth of a texel so neighbouring texels aren't counted
        int x0 = clamp((int) Math.floor(u0 + 0.1F), w);
        // Example: for u from 0 to 16, x0 = floor(0.1) = 0 and x1 = ceil(15.9) - 1 = 15, covering
        // 16 texels.
        int x1 = clamp((int) Math.ceil(u1 - 0.1F) - 1, w);
        int y0 = clamp((int) Math.floor(v0 + 0.1F), h);
        int y1 = clamp((int) Math.ceil(v1 - 0.1F) - 1, h);

        int clear = 0, total = 0;
        // Math.max keeps at least one row and column even when the UV area is zero or inverted.
        for (int y = y0; y <= Math.max(y0, y1); y++) {
            for (int x = x0; x <= Math.max(x0, x1); x++) {
                int a = alpha[y * w + x];
                if (a > 0 && a < 255) return LATE;
                total++;
                if (a == 0) clear++;
            }
        }
        // A face that is mostly clear is read through; one that is mostly covered is seen
        return clear == total ? DROP : (clear * 2 > total ? LATE : KEEP);
    }

    private static int clamp(int i, int n) { return Math.max(0, Math.min(n - 1, i)); }

    private static int[] readAlpha(class_2960 name, int w, int h) {
        // The texture id becomes textures/<path>.png in the same namespace.
        class_2960 file = new class_2960(name.method_12836(), "textures/" + name.method_12832() + ".png");
        Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(file);
        if (res.isEmpty()) return NONE;
        try (InputStream in = res.get().method_14482(); class_1011 img = class_1011.method_4309(in)) {
            // A smaller image can't cover the sprite. A larger one contributes only its top-left w
            // by h region.
            if (img.method_4307() < w || img.method_4323() < h) return NONE;
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                // Bits 24 to 31 of each pixel are taken as alpha, 0 to 255.
                for (int x = 0; x < w; x++) out[y * w + x] = (img.method_4315(x, y) >>> 24) & 0xFF;
            }
            return out;
        } catch (Exception e) {
            // Any read or decode failure yields NONE, which classify turns into KEEP.
            return NONE;
        }
    }
}
