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
        // Nothing is truncated here, so no 0.5 is added for rounding.
        return dp * Layout.density;
    }

    // Design (854x480) to screen conversions: each is the design value times Layout.scale.
    public static int toScreenX(float x) {
        return (int) (x * Layout.scale + 0.5f);
    }

    public static int toScreenY(float y) {
        return toScreenX(y);
    }

    public static int toLocalX(float x) {
        return toScreenX(x);
    }

    public static int toLocalY(float y) {
        return toScreenX(y);
    }

    public static float toCoord(float v) {
        return v * Layout.scale;
    }

    public static float toX(float x) {
        return toCoord(x);
    }

    public static float toY(float y) {
        return toCoord(y);
    }

    public static float scaled(float v) {
        return toCoord(v);
    }
}
