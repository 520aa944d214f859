package cn.jalsario.skytech.config;

// Density-based unit conversion helpers
public final class CoordUtils {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. With density 1.5, 3dp gives 4.5,
     * which becomes 5.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Layout.density + 0.5f);
    }

    public static int dpToPixels(float dp) {
        return (int) (dp * Layout.density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        // The 0.5 is still added, but nothing truncates it, so the result is 0.5 larger than dp ×
        // density.
        return dp * Layout.density + 0.5f;
    }
}
