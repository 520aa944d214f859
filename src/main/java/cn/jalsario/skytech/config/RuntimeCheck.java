package cn.jalsario.skytech.config;

// Global on/off flag, cleared when the control panel resets
public final class RuntimeCheck {

    /**
     * Starts false; ControlPanel sets it false again on every reset or clear.
     */
    private static boolean active = false;

    public static void setActive(boolean active) {
        RuntimeCheck.active = active;
    }

    public static boolean isActive() {
        return active;
    }
}
