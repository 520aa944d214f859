package cn.jalsario.skytech.config;

// Display and screen configuration
public final class Layout {

    /** Screen density multiplier */
    public static float density;

    public static float scaledDensity;

    public static float fontScale;

    /** Ratio that fits the 854x480 design into the display, and the offsets that centre it */
    public static float scale, offsetX, offsetY;

    /** Control mode; "MC" enables tilt control */
    public static String controlMode;

    /** Vehicle type; "Heli" selects the helicopter layout */
    public static String vehicleType;

}
