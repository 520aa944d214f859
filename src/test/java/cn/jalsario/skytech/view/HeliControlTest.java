/*
 * Drives a freshly opened control screen with simulated taps, drags, multi-finger gestures, key
 * presses and accelerometer events, then checks the command words, drawn pixels, prompt dialogs
 * and next activity that result. Each test gets its own activity controller and panel from open()
 * and releases it in shut(). Several assertions read static state (RuntimeCheck.isActive,
 * ControlPanel.getMcMode, PowerButton.signalThread), so tests expect power and motion mode to
 * start off. Touch coordinates lie within 854 by 480, the size named by the design-size Config
 * qualifier.
 */
package cn.jalsario.skytech.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.jalsario.skytech.Rig.*;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.activity.HelpActivity;
import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.activity.TypeActivity;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.config.RuntimeCheck;
import cn.jalsario.skytech.view.controls.PowerButton;

@RunWith(RobolectricTestRunner.class)
public class HeliControlTest {

    /**
     * ARGB colours a throttle arrow is drawn in when lit and when idle, compared against pixels
     * read from the drawn panel.
     */
    static final int PRESSED_ARROW = 0xFFFFB300;
    static final int NORMAL_ARROW = 0xFF90A4AE;

    private ActivityController<ControlActivity> screen;
    private ControlPanel panel;

    @Before
    public void open() {
        screen = controlScreen("Heli", "TC");
        panel = panel(screen.get());
    }

    @After
    public void shut() {
        close(screen);
    }

    @Test
    public void powerNeedsHeadsetAndFullVolumeThenRunsTheSignalUntilOff() throws Exception {
        // With no headset set up, the power tap must show the no-plugin prompt rather than start.
        tap(panel, 427, 150);
        assertEquals(R.drawable.alertdialog_noplugin, promptPicture());
        ShadowDialog.getLatestDialog().dismiss();

        headset(1);
        musicVolume(false);
        tap(panel, 427, 150);
        assertEquals(R.drawable.alertdialog_volume, promptPicture());
        ShadowDialog.getLatestDialog().dismiss();
        // The volume prompt alone must leave power off.
        assertFalse(RuntimeCheck.isActive());

        musicVolume(true);
        tap(panel, 427, 150);
        assertTrue(RuntimeCheck.isActive());
        // The thread is captured while power is on, so it can still be joined after turning off.
        Thread player = PowerButton.signalThread;
        assertTrue(player.isAlive());
        // help is disabled while on, and Back shows no exit prompt
        tap(panel, 40, 40);
        assertNull(next(screen.get()));
        Dialog before = ShadowDialog.getLatestDialog();
        // Back goes straight to onKeyDown, and assertSame proves no new dialog was created.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(before, ShadowDialog.getLatestDialog());

        tap(panel, 427, 150);
        assertFalse(RuntimeCheck.isActive());
        // The two-second bound keeps the test from hanging if the thread lingers.
        player.join(2000);
        assertFalse(player.isAlive());
        tap(panel, 40, 40);
        assertEquals(HelpActivity.class.getName(), next(screen.get()));
    }

    @Test
    public void stickDragSetsDirectionAndSpeedAndReleaseReturnsToNeutral() {
        // A drag of 60 right and 60 down from the stick's start gives 0x20 | 15, which is 47, in
        // command[1]. The 0x3f mask drops the channel bits at the top of command[2] to leave the
        // speed.
        drag(panel, 188, 240, 248, 300);
        int[] command = command();
        assertEquals(0x20 | 15, command[1]);
        assertEquals(15, command[2] & 0x3f);

        touch(panel, MotionEvent.ACTION_UP, 248, 300);
        command = command();
        assertEquals(0, command[1]);
        assertEquals(0, command[2] & 0x3f);
    }

    @Test
    public void eachFingerKeepsItsWidgetUntilLiftedOrCancelled() {
        // Finger 0 is on the power button row, finger 1 on the stick and finger 2 on the throttle;
        // pointer ids stay fixed while action indexes shift as fingers lift.
        fingers(panel, MotionEvent.ACTION_DOWN, 0, new int[] {0}, 427, 250);
        fingers(panel, MotionEvent.ACTION_POINTER_DOWN, 1, new int[] {0, 1}, 427, 250, 188, 240);
        fingers(panel, MotionEvent.ACTION_POINTER_DOWN, 2, new int[] {0, 1, 2}, 427, 250, 188, 240, 662, 110);
        fingers(panel, MotionEvent.ACTION_MOVE, 0, new int[] {0, 1, 2}, 427, 250, 248, 300, 662, 110);
        // Index 0 is pointer id 0, so the finger at 427,250 lifts first.
        fingers(panel, MotionEvent.ACTION_POINTER_UP, 0, new int[] {0, 1, 2}, 427, 250, 248, 300, 662, 110);
        // the throttle's finger, now second, lifts; the stick stays held
        fingers(panel, MotionEvent.ACTION_POINTER_UP, 1, new int[] {1, 2}, 248, 300, 662, 110);
        assertEquals(0x20 | 15, command()[1]);
        // The stick's finger is the last one left, so its release alone returns the direction to
        // 0.
        fingers(panel, MotionEvent.ACTION_UP, 0, new int[] {1}, 248, 300);
        assertEquals(0, command()[1]);

        // a cancelled gesture lets go of the stick, and of the power button without turning it on
        headset(1);
        musicVolume(true);
        fingers(panel, MotionEvent.ACTION_DOWN, 0, new int[] {0}, 188, 240);
        fingers(panel, MotionEvent.ACTION_POINTER_DOWN, 1, new int[] {0, 1}, 188, 240, 427, 150);
        fingers(panel, MotionEvent.ACTION_MOVE, 0, new int[] {0, 1}, 248, 300, 427, 150);
        assertEquals(0x20 | 15, command()[1]);
        fingers(panel, MotionEvent.ACTION_CANCEL, 0, new int[] {0, 1}, 248, 300, 427, 150);
        assertEquals(0, command()[1]);
        assertFalse(RuntimeCheck.isActive());
    }

    /** On a screen of the design's own size, scaling hands back the decoded bitmap itself. */
    @Test
    @Config(qualifiers = "w854dp-h480dp-land-mdpi")
    public void drawsAtTheDesignsOwnSize() {
        // A delta of 0 demands a scale of exactly 1; draw only has to complete without error.
        assertEquals(1, Layout.scale, 0);
        draw(panel);
    }

    @Test
    public void throttleDragSetsGearWithinRangeAndLightsItsArrow() {
        // Dragging the throttle down 130 pixels gives gear 60 in the low seven bits of command[0].
        drag(panel, 662, 110, 662, 240);
        assertEquals(60, command()[0] & 0x7f);
        Bitmap drawn = draw(panel);
        assertEquals(PRESSED_ARROW, pixel(drawn, 662, 373));
        assertEquals(NORMAL_ARROW, pixel(drawn, 662, 107));

        // Dragging past either end clamps the gear to 120 at the bottom and 0 at the top.
        touch(panel, MotionEvent.ACTION_MOVE, 662, 470);
        assertEquals(120, command()[0] & 0x7f);
        touch(panel, MotionEvent.ACTION_MOVE, 662, 0);
        assertEquals(0, command()[0] & 0x7f);
    }

    /** x of the red mark on the ruler's middle row, in screen pixels. */
    private int rulerMark() {
        Bitmap drawn = draw(panel);
        int y = (int) (55 * Layout.scale + Layout.offsetX);
        // Scans the row left to right and returns the first strongly red pixel: red above 180,
        // green and blue below 100. It returns -1 if none is found.
        for (int x = 0; x < drawn.getWidth(); x++) {
            int c = drawn.getPixel(x, y);
            if (((c >> 16) & 0xff) > 180 && ((c >> 8) & 0xff) < 100 && (c & 0xff) < 100) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void trimButtonsStepTheTrimAndMoveTheRulerMark() {
        // Trim rests at 0x10; the right button lowers it to 0x0f and moves the mark right.
        assertEquals(0x10, command()[3]);
        int rest = rulerMark();
        tap(panel, 535.6f, 58);
        assertEquals(0x0f, command()[3]);
        assertTrue(rulerMark() > rest);
        // Two left taps go 0x0f to 0x10 to 0x11, ending one step left of rest.
        tap(panel, 318.4f, 58);
        tap(panel, 318.4f, 58);
        assertEquals(0x11, command()[3]);
        assertTrue(rulerMark() < rest);
    }

    @Test
    public void channelButtonsSelectTheChannelBits() {
        tap(panel, 427, 430);
        // The channel sits in command[2] above the six speed bits: centre 427 gives 1, left 327
        // gives 2, right 527 gives 0.
        assertEquals(1, command()[2] >> 6);
        tap(panel, 327, 430);
        assertEquals(2, command()[2] >> 6);
        tap(panel, 527, 430);
        assertEquals(0, command()[2] >> 6);
    }

    @Test
    public void motionModeHandsTheStickToTheAccelerometer() {
        SensorManager sensors = (SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        tap(panel, 40, 440);
        assertTrue(ControlPanel.getMcMode());
        // The panel itself is the registered sensor listener.
        assertTrue(shadowOf(sensors).hasListener(panel));

        // A tilt of 3 on x with 9.8 on z must yield a nonzero speed below 0x20.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3, 0, 9.8f}).build());
        int speed = command()[2] & 0x3f;
        assertTrue(speed > 0 && speed < 0x20);
        // touches no longer move the stick, and a change under 0.2 is dropped
        drag(panel, 188, 240, 248, 240);
        touch(panel, MotionEvent.ACTION_UP, 248, 240);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3.1f, 0, 9.8f}).build());
        // The drag that moved the stick in the direction test leaves command[1] at 0 here.
        assertEquals(0, command()[1]);
        assertEquals(speed, command()[2] & 0x3f);

        tap(panel, 40, 440);
        assertFalse(ControlPanel.getMcMode());
        assertFalse(shadowOf(sensors).hasListener(panel));
        // Leaving motion mode unregisters the panel and zeroes the speed.
        assertEquals(0, command()[2] & 0x3f);
    }

    @Test
    public void switchButtonSwapsTheSides() {
        // After the swap, a throttle drag on the left side gives the same gear 60 as on the right.
        // A stick drag on the right side sets direction bits again.
        tap(panel, 427, 310);
        drag(panel, 188, 110, 188, 240);
        assertEquals(60, command()[0] & 0x7f);
        touch(panel, MotionEvent.ACTION_UP, 188, 240);
        drag(panel, 662, 240, 722, 240);
        assertEquals(0x20 | 15, command()[1]);
    }

    @Test
    public void returnOpensTheTypeMenuAndHelpTheHelpScreen() {
        // The return button sits at 814,440; next reports the class of the activity the screen
        // starts.
        tap(panel, 814, 440);
        assertEquals(TypeActivity.class.getName(), next(screen.get()));
        tap(panel, 40, 40);
        assertEquals(HelpActivity.class.getName(), next(screen.get()));
    }
}
