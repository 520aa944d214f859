/*
 * Sends system broadcasts as Robolectric delivers them and checks the app's receivers. A headset
 * unplug during a powered-on run must switch the signal off and end its thread while the panel
 * still answers taps. A ringing phone state kills the process, while off-hook and idle states do
 * not.
 */
package cn.jalsario.skytech.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.jalsario.skytech.Rig.*;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.activity.HelpActivity;
import cn.jalsario.skytech.config.RuntimeCheck;
import cn.jalsario.skytech.view.ControlPanel;
import cn.jalsario.skytech.view.controls.PowerButton;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    @Test
    public void unplugResetsThePanelAndPowersOff() throws Exception {
        ActivityController<ControlActivity> screen = controlScreen("Heli", "TC");
        ControlPanel panel = panel(screen.get());
        headset(1);
        musicVolume(true);
        // Powers on as the pause test does: headset in, full volume, then a tap at 427,150.
        tap(panel, 427, 150);
        assertTrue(RuntimeCheck.isActive());

        headset(0);
        assertFalse(RuntimeCheck.isActive());
        PowerButton.signalThread.join(2000);
        assertFalse(PowerButton.signalThread.isAlive());
        // After the reset the panel still takes touches: the tap at 40,40 starts the help screen.
        tap(panel, 40, 40);
        assertEquals(HelpActivity.class.getName(), next(screen.get()));
        close(screen);
    }

    private static void callState(int state) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the state on the shadow telephony manager, sends the phone-state broadcast without
        // extras, and idles the main looper so the receivers run before the method returns.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringingCallKillsTheProcessAndOtherStatesDoNot() {
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        callState(TelephonyManager.CALL_STATE_IDLE);
        // ShadowProcess records the kill instead of ending the test JVM, so the check can run
        // after each state.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
