package dev.brileto.greatgreenexpansion.client;

/** Frame tables for the burn items' burning-down animation.
 *  Each tick table holds the use tick each frame starts at; the matching shift
 *  table holds the pixel shift of the burn tip for that frame, which BurnTips
 *  applies to its per-state caps. */
public final class BurnFrames {
    /**
     * Each ticks row must be ascending, and each shift row must have as many entries as the ticks
     * row it pairs with, because the frame index found in the ticks row also indexes the frame
     * table that BurnTips builds from the shift row.
     */
    private BurnFrames() {}

    /** First use ticks of each frame, per joint damage state. */
    public static final int[][] JOINT_TICKS = {
        {1, 5, 9, 14, 18, 22, 27, 31, 36, 40, 44, 49, 53, 58, 62, 66, 71, 75},
        {1, 16, 32, 48, 64}
    };

    /** Tip shifts in pixels per frame, relative to the state's cap. */
    public static final int[][] JOINT_SHIFT = {
        {-17, -16, -15, -14, -13, -12, -11, -10, -9, -8, -7, -6, -5, -4, -3, -2, -1, 0},
        {1, 2, 3, 4, 5}
    };

    // Infused joints: first use ticks of each frame, per damage state.
    public static final int[][] INFUSED_JOINT_TICKS = {
        {1, 4, 8, 12, 16, 20, 24, 27, 31, 35, 39, 43, 47, 50, 54, 58, 62, 66},
        {1, 14, 28, 42, 56}
    };
    /**
     * Same shifts as plain joints; only the frame start ticks differ.
     */
    public static final int[][] INFUSED_JOINT_SHIFT = {
        {-17, -16, -15, -14, -13, -12, -11, -10, -9, -8, -7, -6, -5, -4, -3, -2, -1, 0},
        {1, 2, 3, 4, 5}
    };

    /** First use ticks of each frame, per blunt damage state (four quarters). */
    public static final int[][] BLUNT_TICKS = {
        {1, 20, 40, 60, 80},
        {1, 17, 34, 50, 67, 83},
        {1, 15, 29, 43, 57, 71, 85},
        {1, 25, 50, 75}
    };

    /** Tip shifts in pixels per frame, relative to the state's cap. */
    public static final int[][] BLUNT_SHIFT = {
        {-4, -3, -2, -1, 0},
        {-5, -4, -3, -2, -1, 0},
        {-6, -5, -4, -3, -2, -1, 0},
        {1, 2, 3, 4}
    };

    /** Last frame whose start tick the elapsed time has reached: -1 before the first. */
    public static int frame(int[] ticks, int elapsed) {
        // Starting at -1 means any elapsed time below the first start tick gives -1, and past the
        // last start tick the last frame is held. For example, ticks {1, 16, 32, 48, 64} give 1
        // for elapsed 20 and 4 for elapsed 100.
        int frame = -1;
        while (frame + 1 < ticks.length && ticks[frame + 1] <= elapsed) {
            frame++;
        }
        return frame;
    }
}
