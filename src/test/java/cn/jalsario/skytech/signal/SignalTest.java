/*
 * Checks the five-byte command frame that SignalUtility's static setters build, decoded back from
 * the generated PCM by Rig.command. It also checks that the signal player thread keeps running
 * while a headset is plugged in and the display is enabled, and stops when either goes away.
 */
package cn.jalsario.skytech.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.jalsario.skytech.Rig.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.view.ControlPanel;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    @Test
    public void frameCarriesTheCommandAndItsCheckByte() {
        SignalUtility.setGear(33);
        // Here the 12 is expected in byte one, and the sign bit 0x20 with magnitude 7 in the low
        // six bits of byte two.
        SignalUtility.setDirectionAndSpeed(-7, 12);
        int[] frame = command();
        assertEquals(5, frame.length);
        assertEquals(33, frame[0] & 0x7f);
        assertEquals(12, frame[1]);
        assertEquals(0x20 | 7, frame[2] & 0x3f);
        assertEquals(frame[0] ^ frame[1] ^ frame[2] ^ frame[3], frame[4]);
    }

    @Test
    public void directionAndSpeedKeepTheirSignAndStopAt31() {
        // -40 is clamped to magnitude 31 with its sign bit 0x20 kept, giving 0x3f in byte one; 99
        // clamps to 31 in byte two.
        SignalUtility.setDirection(-40);
        SignalUtility.setSpeed(99);
        assertEquals(0x20 | 31, command()[1]);
        assertEquals(31, command()[2] & 0x3f);
        SignalUtility.setDirection(5);
        assertEquals(5, command()[1]);
    }

    @Test
    public void gearIsClampedAndTheLightTogglesApart() {
        // Gear uses the low seven bits of byte zero, so 200 clamps to 127 and -3 clamps to 0.
        SignalUtility.setGear(200);
        assertEquals(127, command()[0] & 0x7f);
        SignalUtility.setGear(-3);
        assertEquals(0, command()[0] & 0x7f);
        // The setters are static and keep their state across tests, so the light bit is read first
        // and each toggle is checked against it; setGear leaves bit 7 as it is.
        int light = command()[0] & 0x80;
        SignalUtility.toggleLight();
        SignalUtility.setGear(9);
        assertEquals((light ^ 0x80) | 9, command()[0]);
        SignalUtility.toggleLight();
        assertEquals(light | 9, command()[0]);
    }

    @Test
    public void channelsAndFunctionBitsShareByteTwo() {
        SignalUtility.setChannelC();
        SignalUtility.setFunctionalityValue(4);
        // Mask 0xcf keeps the channel in bits 6 and 7, with C as 2 and B as 1, and the function
        // value in the low four bits.
        assertEquals((2 << 6) | 4, command()[2] & 0xcf);
        SignalUtility.setChannelB();
        assertEquals((1 << 6) | 4, command()[2] & 0xcf);
        SignalUtility.clearFunctionality();
        SignalUtility.setChannelA();
        assertEquals(0, command()[2] & 0xcf);
    }

    @Test
    public void trimStepsWithinItsRangeAndResets() {
        // Reset puts trim at 16 (0x10); 20 left steps stop at 0 and 40 right steps stop at 31,
        // enough in each direction to show that the ends hold.
        SignalUtility.applyAdjustReset();
        assertEquals(0x10, command()[3]);
        for (int i = 0; i < 20; i++) {
            SignalUtility.applyAdjustLeft();
        }
        assertEquals(0, command()[3]);
        for (int i = 0; i < 40; i++) {
            SignalUtility.applyAdjustRight();
        }
        assertEquals(0x1f, command()[3]);
        SignalUtility.applyAdjustReset();
        assertEquals(0x10, command()[3]);
    }

    @Test
    public void playerRunsWhileHeadsetAndDisplayAllowIt() throws Exception {
        // the player's own thread, with the control screen that receives the headset events
        ActivityController<ControlActivity> screen = controlScreen("Heli", "TC");
        headset(1);
        SignalPlayer player = SignalPlayer.create();
        player.start();
        // The pause lets the player thread get going before it is checked alive.
        Thread.sleep(100);
        assertTrue(player.isAlive());
        ControlPanel.disable();
        player.join(2000);
        assertFalse(player.isAlive());
        ControlPanel.enable();

        player = SignalPlayer.create();
        player.start();
        Thread.sleep(100);
        assertTrue(player.isAlive());
        headset(0);
        player.join(2000);
        assertFalse(player.isAlive());
        close(screen);
    }
}
