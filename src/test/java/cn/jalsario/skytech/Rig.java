package cn.jalsario.skytech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.activity.MainActivity;
import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.view.ControlPanel;
import cn.jalsario.skytech.view.base.Widget;

/**
 * Test helper: plays the system's part around the control screen and reads back the command
 * that the controls set by decoding the PCM that the native library generates.
 */
public final class Rig {

    /** Stereo frames of a one bit's space in the PCM; a longer space is a zero's, the gap follows the last bit. */
    private static final int SPACE_ONE = 48;
    private static final int GAP = 192;

    private Rig() {
    }

    /** The frame that the current command is sent as: four command bytes and the check byte. */
    public static int[] command() {
        return decode(SignalUtility.buildSignal());
    }

    /**
     * Decodes PCM back to its frame: a lead-in mark, then per bit, most significant first, a mark
     * and a space whose length gives the bit, then a gap. A mark has the right channel in
     * antiphase to the left.
     */
    public static int[] decode(short[] pcm) {
        List<Integer> spaces = new ArrayList<>();
        int run = 0;
        for (int i = 0; i < pcm.length; i += 2) {
            if (pcm[i] != -pcm[i + 1]) {
                throw new AssertionError("channels not in antiphase at frame " + i / 2);
            }
            if (pcm[i] == 0) {
                run++;
            } else if (run > 0) {
                spaces.add(run);
                run = 0;
            }
        }
        spaces.add(run - GAP);
        int[] frame = new int[spaces.size() / 8];
        for (int bit = 0; bit < frame.length * 8; bit++) {
            frame[bit / 8] = (frame[bit / 8] << 1) | (spaces.get(bit) == SPACE_ONE ? 1 : 0);
        }
        return frame;
    }

    /**
     * Opens the control screen for a vehicle type and mode, as the menus leave them, and hands
     * its panel a surface as the system does. MainActivity works out the layout scale first.
     */
    public static ActivityController<ControlActivity> controlScreen(String type, String mode) {
        Robolectric.buildActivity(MainActivity.class).setup();
        Layout.vehicleType = type;
        Layout.controlMode = mode;
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ControlActivity> screen = Robolectric.buildActivity(ControlActivity.class).setup();
        ControlPanel panel = panel(screen.get());
        panel.surfaceCreated(panel.getHolder());
        panel.surfaceChanged(panel.getHolder(), PixelFormat.RGBA_8888, panel.getWidth(), panel.getHeight());
        return screen;
    }

    public static ControlPanel panel(ControlActivity screen) {
        return (ControlPanel) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Unplugs the headset and takes the surface away again. */
    public static void close(ActivityController<ControlActivity> screen) {
        headset(0);
        ControlPanel panel = panel(screen.get());
        panel.surfaceDestroyed(panel.getHolder());
    }

    private static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** A headset plug event, 1 in and 0 out, as the system sends it. */
    public static void headset(int state) {
        context().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void musicVolume(boolean full) {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, full ? max : max / 2, 0);
    }

    /** A touch at a point of the 854x480 design, placed on the screen as the widgets place it. */
    public static void touch(ControlPanel panel, int action, float x, float y) {
        fingers(panel, action, 0, new int[] {0}, x, y);
    }

    /** One event of several fingers, with their ids and design points; index is the finger it concerns. */
    public static void fingers(ControlPanel panel, int action, int index, int[] ids, float... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i] * Layout.scale + Layout.offsetY;
            coords[i].y = points[2 * i + 1] * Layout.scale + Layout.offsetX;
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        panel.onTouchEvent(event);
        event.recycle();
    }

    public static void tap(ControlPanel panel, float x, float y) {
        touch(panel, MotionEvent.ACTION_DOWN, x, y);
        touch(panel, MotionEvent.ACTION_UP, x, y);
    }

    public static void drag(ControlPanel panel, float fromX, float fromY, float toX, float toY) {
        touch(panel, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(panel, MotionEvent.ACTION_MOVE, toX, toY);
    }

    /** The class of the activity that a screen started last, or null. */
    public static String next(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The picture of the prompt shown last, which tells its type. */
    public static int promptPicture() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (!prompt.isShowing()) {
            throw new AssertionError("no prompt showing");
        }
        ImageView picture = prompt.findViewById(R.id.imgView);
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    /** Draws the panel's widgets as its render loop does, onto a bitmap of the design's size. */
    public static Bitmap draw(ControlPanel panel) {
        Bitmap bitmap = Bitmap.createBitmap((int) (854 * Layout.scale + 1), (int) (480 * Layout.scale + 2 * Layout.offsetX + 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Object widget : panel.getWidgets()) {
            ((Widget) widget).draw(canvas);
        }
        return bitmap;
    }

    /** The colour drawn at a point of the design. */
    public static int pixel(Bitmap bitmap, float x, float y) {
        return bitmap.getPixel((int) (x * Layout.scale + Layout.offsetY), (int) (y * Layout.scale + Layout.offsetX));
    }
}
