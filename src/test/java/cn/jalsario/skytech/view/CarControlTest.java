/*
 * Opens the control screen for the car in touch or motion mode and drives its widgets with
 * design-space touches. Results are read back from the decoded command, from the accelerator
 * label's text and from pixels of a drawn bitmap. Each test opens its own screen, and the @After
 * method closes it.
 */
package cn.jalsario.skytech.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.jalsario.skytech.Rig.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.control.BouncingLabel;
import cn.jalsario.skytech.view.control.DialView;
import cn.jalsario.skytech.view.control.ShaderSprite;

@RunWith(RobolectricTestRunner.class)
public class CarControlTest {

    private ActivityController<ControlActivity> screen;
    private ControlPanel panel;

    private void open(String mode) {
        screen = controlScreen("Car", mode);
        panel = panel(screen.get());
    }

    @After
    public void shut() {
        close(screen);
    }

    /**
     * Returns the first panel widget that is an instance of the type, or null when there is none;
     * the motion-mode test relies on that null.
     */
    private Widget widget(Class<?> type) {
        for (Object widget : panel.getWidgets()) {
            if (type.isInstance(widget)) {
                return (Widget) widget;
            }
        }
        return null;
    }

    /** The text that the accelerator's label draws. */
    private String label() {
        final String[] text = new String[1];
        // The canvas overrides drawText to record each string and keep the last, so label()
        // returns the final text the widget draws.
        widget(BouncingLabel.class).draw(new Canvas(Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String drawn, float x, float y, Paint paint) {
                text[0] = drawn;
            }
        });
        return text[0];
    }

    @Test
    public void wheelTurnSetsTheDirection() {
        open("TC");
        // Dragging the wheel from 246,96 to 386,150 gives direction 15 with no sign bit; the later
        // drag toward 186,110 gives the sign bit with 9.
        drag(panel, 246, 96, 386, 150);
        assertEquals(15, command()[1]);
        // Lifting first lets the second drag begin with a fresh down.
        touch(panel, MotionEvent.ACTION_UP, 386, 150);

        drag(panel, 246, 96, 186, 110);
        assertEquals(0x20 | 9, command()[1]);
    }

    @Test
    public void acceleratorSetsSpeedAndItsLabelShowsReverseAsR() {
        open("TC");
        // A down and a move at the same point, 69.4 design units below y 216, give speed 10 and
        // paint that point 0xFFFFB300.
        drag(panel, 710, 216 + 69.4f, 710, 216 + 69.4f);
        assertEquals(10, command()[2] & 0x3f);
        assertEquals("10", label());
        assertEquals(0xFFFFB300, pixel(draw(panel), 710, 216 + 69.4f));

        // The same distance above 216 keeps magnitude 10 but adds the 0x20 reverse bit, which the
        // label shows as R.
        touch(panel, MotionEvent.ACTION_MOVE, 710, 216 - 69.4f);
        assertEquals(0x20 | 10, command()[2] & 0x3f);
        assertEquals("R", label());

        // Lifting the finger returns both the speed and the label to 0.
        touch(panel, MotionEvent.ACTION_UP, 710, 216 - 69.4f);
        assertEquals(0, command()[2] & 0x3f);
        assertEquals("0", label());
    }

    @Test
    public void joystickSetsAndClearsTheFunctionBits() {
        open("TC");
        // A press at 508,190 sets function value 8, moving up and right to 560,140 changes it to
        // 2, and lifting clears it.
        touch(panel, MotionEvent.ACTION_DOWN, 508, 190);
        assertEquals(8, command()[2] & 0x0f);
        touch(panel, MotionEvent.ACTION_MOVE, 560, 140);
        assertEquals(2, command()[2] & 0x0f);
        touch(panel, MotionEvent.ACTION_UP, 560, 140);
        assertEquals(0, command()[2] & 0x0f);
    }

    @Test
    public void motionModeShowsTheGearSpriteInTheWheelsPlace() {
        open("MC");
        assertTrue(widget(ShaderSprite.class) != null);
        assertFalse(widget(DialView.class) != null);
        assertEquals(0xFF37474F, pixel(draw(panel), 240, 100));
        // the car has no stick for the tilt to move
        SensorManager sensors = (SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        int direction = command()[1];
        // An accelerometer reading tilted along x must leave byte one unchanged; the sensor exists
        // because Rig.controlScreen adds one before the screen opens.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3, 0, 9.8f}).build());
        assertEquals(direction, command()[1]);
    }

    /** On a screen of the design's own size, scaling hands back the decoded bitmap itself. */
    @Test
    @Config(qualifiers = "w854dp-h480dp-land-mdpi")
    public void drawsAtTheDesignsOwnSize() {
        open("TC");
        assertEquals(1, Layout.scale, 0);
        // The test passes as long as drawing at scale 1 throws nothing.
        draw(panel);
    }
}
