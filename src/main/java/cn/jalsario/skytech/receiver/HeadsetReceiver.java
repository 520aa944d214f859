/*
 * Keeps the headset plug state from broadcasts whose int extra "state" is non-zero while plugged,
 * and publishes it through static isPlugged, which SignalPlayer checks on each loop pass. After at
 * least one plug-in, an unplug resets the registered ControlPanel, so setPanel has to run before
 * such an unplug arrives.
 */
package cn.jalsario.skytech.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jalsario.skytech.view.ControlPanel;

// Headset plug/unplug observer
public class HeadsetReceiver extends BroadcastReceiver {

    private static boolean headsetPlugged = false;
    /**
     * Set on the first plug-in and never cleared, so every later unplug resets the panel, while an
     * unplug that comes before any plug-in does not.
     */
    private static boolean wasPlugged = false;
    private static ControlPanel panel = null;

    public static void setPanel(ControlPanel panel) {
        HeadsetReceiver.panel = panel;
    }

    public static boolean isPlugged() {
        return headsetPlugged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without a "state" extra reads as 0 and counts as an unplug.
        if (intent.getIntExtra("state", 0) != 0) {
            headsetPlugged = true;
            wasPlugged = true;
        } else {
            headsetPlugged = false;
            if (wasPlugged) {
                // Reset on unplug
                panel.resetState();
            }
        }
    }
}
