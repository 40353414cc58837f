package dev.brileto.greatgreenexpansion.compat;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_259;
import net.minecraft.class_265;

/** 1.20.1-only shape construction: columns and boxes centred on the block, and a shape rotated
 *  {@linkplain #rotateHorizontal into one copy per horizontal direction}. */
public final class Shapes120 {
    private Shapes120() {}

    /** A square vertical column centred on the block, from {@code minY} to {@code maxY}. */
    public static class_265 column(double sizeXZ, double minY, double maxY) {
        return column(sizeXZ, sizeXZ, minY, maxY);
    }

    /** A vertical column with distinct X/Z extents, from {@code minY} to {@code maxY}. */
    public static class_265 column(double sizeX, double sizeZ, double minY, double maxY) {
        double hx = sizeX / 2;
        double hz = sizeZ / 2;
        // Coordinates are centred on 8. Example: sizeX 4 spans X from 6 to 10.
        return class_2248.method_9541(8 - hx, minY, 8 - hz, 8 + hx, maxY, 8 + hz);
    }

    /** A box centred in X/Y, spanning {@code minZ} to {@code maxZ}. */
    public static class_265 boxZ(double sizeXY, double minZ, double maxZ) {
        return boxZ(sizeXY, sizeXY, minZ, maxZ);
    }

    /** A box with distinct X and Y cross-section around the centre, spanning {@code minZ} to {@code maxZ}. */
    public static class_265 boxZ(double sizeX, double sizeY, double minZ, double maxZ) {
        double hx = sizeX / 2;
        double hy = sizeY / 2;
        // Example: sizeX 4 and sizeY 2 span X from 6 to 10 and Y from 7 to 9.
        return class_2248.method_9541(8 - hx, 8 - hy, minZ, 8 + hx, 8 + hy, maxZ);
    }

    /** Each horizontal-direction copy of a north-facing shape, keyed by its facing. */
    public static Map<class_2350, class_265> rotateHorizontal(class_265 north) {
        Map<class_2350, class_265> map = new EnumMap<>(class_2350.class);
        // North is stored as given; the other three are built from it.
        map.put(class_2350.field_11043, north);
        map.put(class_2350.field_11034, rotate(north, 1));
        map.put(class_2350.field_11035, rotate(north, 2));
        map.put(class_2350.field_11039, rotate(north, 3));
        return map;
    }

    /** Rotates a shape's boxes 90° clockwise about the Y axis ({@code quarterTurns} times). */
    private static class_265 rotate(class_265 shape, int quarterTurns) {
        class_265 result = shape;
        for (int i = 0; i < quarterTurns; i++) {
            // This is a one-element array because the lambda cannot reassign a local. It starts
            // empty and collects each rotated box.
            class_265[] out = {class_259.method_1073()};
            result.method_1089((x1, y1, z1, x2, y2, z2) -> out[0] = class_259.method_1084(out[0],
                    class_259.method_1078(new class_238(1 - z2, y1, x1, 1 - z1, y2, x2))));
            result = out[0].method_1097();
        }
        return result;
    }
}
