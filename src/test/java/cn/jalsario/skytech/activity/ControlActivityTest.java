/*
 * Checks the control screen's pause and resume. Pausing must clear the display flag, switch the
 * signal off and end the signal thread, and resuming must set the display flag again. After
 * closing, no thread may still be running the render loop.
 */
package cn.jalsario.skytech.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.jalsario.skytech.Rig.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jalsario.skytech.config.RuntimeCheck;
import cn.jalsario.skytech.view.ControlPanel;
import cn.jalsario.skytech.view.controls.PowerButton;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    @Test
    public void pauseStopsTheSignalAndPowersOffAndResumeEnablesItAgain() throws Exception {
        ActivityController<ControlActivity> screen = controlScreen("Heli", "TC");
        headset(1);
        musicVolume(true);
        // With the headset plugged in and music at full volume, a tap at design point 427,150
        // switches the signal on, as the next assertion confirms.
        tap(panel(screen.get()), 427, 150);
        assertTrue(RuntimeCheck.isActive());

        screen.pause();
        assertFalse(ControlPanel.displayEnabled);
        assertFalse(RuntimeCheck.isActive());
        // The bounded join keeps a thread that never ends from hanging the test; the isAlive check
        // then fails instead.
        PowerButton.signalThread.join(2000);
        assertFalse(PowerButton.signalThread.isAlive());

        screen.resume();
        assertTrue(ControlPanel.displayEnabled);
        close(screen);
        // the render loop has ended by the time the surface is gone
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse(frame.getClassName().endsWith(".RenderLoop"));
            }
        }
    }
}
