/*
 * Draws the gamepad on a SurfaceView and routes touch and tilt input to its widgets. The
 * constructor turns Layout.vehicleType and Layout.controlMode into the static heliMode and mcMode
 * flags, which pick the background and, once surfaceCreated runs, which widgets are built, their
 * draw order, and which of them the power button switches. surfaceCreated also starts a RenderLoop
 * thread that calls drawFrame while running is true; surfaceDestroyed clears it, joins the thread
 * and recycles widgets and bitmaps. Each touch pointer is tied to the widget that accepted its
 * down event, so its moves and up go to that widget alone.
 */
package cn.jalsario.skytech.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.config.Layout;
import cn.jalsario.skytech.config.RuntimeCheck;
import cn.jalsario.skytech.receiver.HeadsetReceiver;
import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.control.BouncingLabel;
import cn.jalsario.skytech.view.control.DialView;
import cn.jalsario.skytech.view.control.ImageSprite;
import cn.jalsario.skytech.view.control.JoystickView;
import cn.jalsario.skytech.view.control.ScaleRuler;
import cn.jalsario.skytech.view.control.ShaderSprite;
import cn.jalsario.skytech.view.control.SliderSprite;
import cn.jalsario.skytech.view.control.RotaryDial;
import cn.jalsario.skytech.view.control.ToggleButton;
import cn.jalsario.skytech.view.control.LinearSlider;
import cn.jalsario.skytech.view.control.TriStateButton;
import cn.jalsario.skytech.view.control.VolumeSlider;
import cn.jalsario.skytech.view.controls.AcceleratorMeter;
import cn.jalsario.skytech.view.controls.AcceleratorPanel;
import cn.jalsario.skytech.view.controls.AdjustLeftButton;
import cn.jalsario.skytech.view.controls.AdjustRightButton;
import cn.jalsario.skytech.view.controls.ChannelTurner;
import cn.jalsario.skytech.view.controls.FchController;
import cn.jalsario.skytech.view.controls.HelpButton;
import cn.jalsario.skytech.view.controls.LightButton;
import cn.jalsario.skytech.view.controls.MicroAdjustController;
import cn.jalsario.skytech.view.controls.ModeSwitch;
import cn.jalsario.skytech.view.controls.MotionController;
import cn.jalsario.skytech.view.controls.OvalFrame;
import cn.jalsario.skytech.view.controls.PowerButton;
import cn.jalsario.skytech.view.controls.ReturnButton;
import cn.jalsario.skytech.view.controls.SdController;
import cn.jalsario.skytech.view.controls.StickController;
import cn.jalsario.skytech.view.controls.SwitchButton;
import cn.jalsario.skytech.view.controls.WheelController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Main gamepad display panel
public class ControlPanel extends SurfaceView implements SensorEventListener, SurfaceHolder.Callback {

    /** Control settings */
    private static Boolean mcMode = null;
    /**
     * Static and set by every constructor, so it reflects the most recently built panel.
     */
    private static Boolean heliMode = null;
    /**
     * SignalPlayer checks this on every loop pass; disable makes it stop the track and end its
     * thread.
     */
    public static Boolean displayEnabled = true;

    /** Widgets */
    private List widgets;

    /** Pointer widget target map */
    private Map pointerTargets;

    /**
     * Kept for surfaceCreated, which builds the widgets and looks up the sensor service with it.
     */
    private Context appContext;

    /**
     * Scaled to the view size in surfaceChanged and recycled before each replacement.
     */
    private Bitmap background;
    /**
     * Covers the whole surface, while srcRect covers the whole bitmap, so drawBitmap stretches the
     * image to fill it.
     */
    private Rect dstRect;
    private Rect srcRect;

    /** Sensors */
    private SensorManager sensorManager = null;
    /**
     * Stays null until surfaceCreated looks it up; startSensing registers for it.
     */
    private Sensor accelerometer = null;
    /**
     * The newest accelerometer reading on x and y.
     */
    private float rawX = 0;
    private float rawY = 0;
    /**
     * Difference between the newest reading and the last one passed on.
     */
    private float deltaX = 0;
    private float deltaY = 0;
    /**
     * The last reading that passed the filter in onSensorChanged and was sent to heliView.
     */
    private float lastX = 0;
    private float lastY = 0;

    /**
     * Layout.vehicleType and Layout.controlMode must already be set, since both are dereferenced
     * here.
     */
    public ControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Register this panel with the headset receiver and control activity
        HeadsetReceiver.setPanel(this);
        // Both keep only the latest panel, so building a new panel replaces this one as the target
        // of their calls.
        ControlActivity.setPanel(this);

        // Determine vehicle type
        if (heliMode = Layout.vehicleType.equalsIgnoreCase("Heli")) {
            // heliMode was set to the comparison result in the condition, so the same flag later
            // picks the widget set.
            backgroundRes = R.drawable.controlbg;
        } else {
            backgroundRes = R.drawable.carbg;
        }

        // Control mode
        mcMode = Layout.controlMode.equalsIgnoreCase("MC");

        // Register surface callback
        holder = getHolder();
        // Makes surfaceCreated, surfaceChanged and surfaceDestroyed run on this panel, which is
        // where widgets, the background and the render thread come into being.
        holder.addCallback(this);
        setFocusable(true);

        // With this set, onSensorChanged drops readings that differ from the last passed one by
        // less than 0.2 on both axes.
        tiltPending = true;

        // Initialize signal adjust
        SignalUtility.initAdjust();

        // Track which widget each pointer touches
        pointerTargets = new HashMap();

        // The widgets and the sensor lookup happen later, so the context is kept for
        // surfaceCreated.
        appContext = context;
    }

    public static void setMcMode(Boolean mode) {
        // Changes only the static flag; widgets that surfaceCreated already built keep the layout
        // chosen then.
        mcMode = mode;
    }

    public static void disable() {
        displayEnabled = false;
    }

    public static void enable() {
        displayEnabled = true;
    }

    public static Boolean getMcMode() {
        return mcMode;
    }

    /**
     * Clears the power button highlight, re-enables the return, help and mode buttons and turns
     * the tilt filter back on; it needs the widgets built by surfaceCreated.
     */
    private void resetFlags() {
        powerView.setHover(false);
        returnView.setEnabled(true);
        helpView.setEnabled(true);
        modeView.setEnabled(true);
        tiltPending = true;
    }

    // ========== Sensor Control ==========

    public final boolean startSensing() {
        try {
            // Throws if surfaceCreated has not set sensorManager; the catch then leaves
            // tiltPending unchanged, and true is returned in every case.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            // Clearing the flag lets the next reading through unfiltered, so the stick takes the
            // current tilt at once.
            tiltPending = false;
        } catch (Exception e) {
            // Silent
        }
        return true;
    }

    public final boolean stopSensing() {
        try {
            // Failures are swallowed, so calling this when no listener was registered does no
            // harm.
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
            // Silent
        }
        return true;
    }

    public final void resetState() {
        // Called from HeadsetReceiver on an unplug after a plug-in; the RuntimeCheck flag is
        // cleared along with the widget state.
        resetFlags();
        RuntimeCheck.setActive(false);
    }

    public final void clearState() {
        // Same steps as resetState.
        resetFlags();
        RuntimeCheck.setActive(false);
    }

    // ========== Drawing ==========

    protected final void drawFrame() {
        // lockCanvas returns null while the surface is not ready; the NullPointerException catch
        // then skips the frame and the null check keeps unlockCanvasAndPost from running.
        Canvas canvas = holder.lockCanvas();
        try {
            // A fresh filter each frame turns on anti-aliasing and bitmap filtering for all that
            // follows.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // The background goes first and widgets follow in list order, so later widgets draw on
            // top; touch scans the list in reverse, so the topmost widget is asked first.
            canvas.drawBitmap(background, srcRect, dstRect, null);
            Iterator it = widgets.iterator();
            while (it.hasNext()) {
                Widget w = (Widget)it.next();
                w.draw(canvas);
            }
        } catch (NullPointerException e) {
            // Surface or widgets not ready yet; skip this frame
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public final List getWidgets() {
        // The live list, so callers see the widgets surfaceCreated adds and surfaceDestroyed
        // clears.
        return widgets;
    }

    // ========== Widget Views ==========

    private ImageSprite ovalView;
    private ScaleRuler rulerView;
    private ToggleButton adjustLeftView;
    private ToggleButton adjustRightView;
    private ToggleButton returnView;
    private ToggleButton helpView;
    private TriStateButton channelView;
    private ToggleButton modeView;
    private ToggleButton switchView;
    private BouncingLabel meterView;
    private SliderSprite acceleratorView;
    private JoystickView joystickView;
    private DialView carWheelView;
    private VolumeSlider lampView;
    private ShaderSprite gearView;
    private RotaryDial heliView;
    private LinearSlider throttleView;
    private ToggleButton lightLogicView;
    private ToggleButton powerView;

    public final ToggleButton getSwitchView() {
        return switchView;
    }

    public final RotaryDial getHeliView() {
        return heliView;
    }

    // ========== SensorEventListener ==========

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] and values[1] are the accelerometer's x and y axes.
        rawX = event.values[0];
        rawY = event.values[1];
        deltaX = rawX - lastX;
        deltaY = rawY - lastY;
        // For example, with the last passed reading at (1.0, 2.0), a new reading of (1.1, 2.15)
        // gives deltas 0.1 and 0.15 and is dropped, while (1.3, 2.0) gives deltaX 0.3 and passes.
        if (tiltPending && Math.abs(deltaX) < 0.2 && Math.abs(deltaY) < 0.2) {
            return; // Ignore small changes
        }
        lastX = rawX;
        lastY = rawY;
        // Only the heli layout has the stick that tilt moves.
        if (heliView != null) {
            // The stick gets the raw readings, not the deltas.
            heliView.onDrag(rawX, rawY);
        }
        // From here on readings are filtered again until startSensing clears the flag.
        tiltPending = true;
    }

    // ========== Touch Handling ==========

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The masked bits are the action code; the shifted bits index the pointer it concerns.
        int eventCode = action & MotionEvent.ACTION_MASK;
        switch (eventCode) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // For ACTION_DOWN the first pointer is the one that went down; for
                // ACTION_POINTER_DOWN the shifted action bits give its index.
                int pointerId = (eventCode == MotionEvent.ACTION_DOWN) ?
                        event.getPointerId(0) : event.getPointerId(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                int pointerIndex = event.findPointerIndex(pointerId);
                // With one pointer its index is always 0, whatever findPointerIndex returned.
                if (event.getPointerCount() == 1) {
                    pointerIndex = 0;
                }
                int touchX = (int) event.getX(pointerIndex);
                int touchY = (int) event.getY(pointerIndex);
                // The last widget added, the power button, is asked first, and the first widget to
                // accept owns the pointer; a touch no widget accepts is still consumed.
                for (int i = widgets.size() - 1; i >= 0; --i) {
                    Widget w = (Widget)widgets.get(i);
                    if (w.onTouchDown(touchX, touchY)) {
                        // Keyed by pointer id, not index, because indices shift as other pointers
                        // come and go while ids stay fixed.
                        pointerTargets.put(pointerId, w);
                        return true;
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerId = (eventCode == MotionEvent.ACTION_UP) ?
                        event.getPointerId(0) : event.getPointerId(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                int pointerIndex = event.findPointerIndex(pointerId);
                if (event.getPointerCount() == 1) {
                    pointerIndex = 0;
                }
                int touchX = (int) event.getX(pointerIndex);
                int touchY = (int) event.getY(pointerIndex);
                // Removing the entry frees the id for its next touch; an up whose down no widget
                // accepted has no entry and is ignored.
                Widget w = (Widget)pointerTargets.remove(pointerId);
                if (w != null) {
                    w.onTouchUp(touchX, touchY);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move event carries every active pointer, so each is sent to its own widget
                // with its own coordinates.
                for (int index = 0; index < event.getPointerCount(); ++index) {
                    int pointerId = event.getPointerId(index);
                    int touchX = (int) event.getX(index);
                    int touchY = (int) event.getY(index);
                    Widget w = (Widget)pointerTargets.get(pointerId);
                    if (w != null) {
                        w.onTouchMove(touchX, touchY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Every held widget is let go off the screen, so no button fires.
                Iterator it = pointerTargets.values().iterator();
                while (it.hasNext()) {
                    ((Widget)it.next()).onTouchUp(-1, -1);
                }
                // Clearing the map makes the next down start fresh for every pointer.
                pointerTargets.clear();
            }
        }
        return true;
    }

    // ========== SurfaceHolder.Callback ==========

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged can run more than once, so the previous bitmap is released before a new
        // one is made.
        if (background != null) {
            background.recycle();
        }
        Bitmap temp = BitmapFactory.decodeResource(getResources(), backgroundRes);
        // createScaledBitmap can return its source when the size already matches, which is why the
        // source is recycled only when it is a different object.
        background = Bitmap.createScaledBitmap(temp, getWidth(), getHeight(), true);
        if (temp != null && temp != background) {
            temp.recycle();
        }
        // The destination is the surface size reported by this callback.
        dstRect = new Rect();
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = width;
        dstRect.bottom = height;

        // The source spans the whole scaled bitmap.
        srcRect = new Rect();
        srcRect.top = 0;
        srcRect.left = 0;
        srcRect.bottom = background.getHeight();
        srcRect.right = background.getWidth();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final Context context = appContext;

        // Initialize widgets
        widgets = new ArrayList();
        // Widgets are added in draw order; touch asks them in the reverse order.
        OvalFrame ovalConfig = new OvalFrame(heliMode);
        ovalView = new ImageSprite(context, ovalConfig);
        widgets.add(ovalView);

        MicroAdjustController rulerConfig = new MicroAdjustController(heliMode);
        rulerView = new ScaleRuler(context, rulerConfig);
        widgets.add(rulerView);

        // The trim buttons get rulerView so pressing them can move the ruler.
        AdjustLeftButton adjustLeftConfig = new AdjustLeftButton(rulerView, heliMode);
        adjustLeftView = new ToggleButton(context, adjustLeftConfig);
        widgets.add(adjustLeftView);

        AdjustRightButton adjustRightConfig = new AdjustRightButton(rulerView, heliMode);
        adjustRightView = new ToggleButton(context, adjustRightConfig);
        widgets.add(adjustRightView);

        ReturnButton returnConfig = new ReturnButton(context, heliMode);
        returnView = new ToggleButton(context, returnConfig);
        widgets.add(returnView);

        HelpButton helpConfig = new HelpButton(context);
        helpView = new ToggleButton(context, helpConfig);
        widgets.add(helpView);

        ChannelTurner channelConfig = new ChannelTurner(heliMode);
        channelView = new TriStateButton(context, channelConfig);
        widgets.add(channelView);

        // The mode and switch buttons get this panel so they can act on it.
        ModeSwitch modeConfig = new ModeSwitch(this, heliMode);
        modeView = new ToggleButton(context, modeConfig);
        widgets.add(modeView);

        SwitchButton switchConfig = new SwitchButton(this, heliMode);
        switchView = new ToggleButton(context, switchConfig);
        widgets.add(switchView);

        MotionController gearConfig = new MotionController(heliMode);
        // Built for both layouts but added to the list only in the car layout with MC mode.
        gearView = new ShaderSprite(context, gearConfig);
        // The heli layout adds trim and the tilt stick. lightLogicView is built but never added to
        // the list, so it is reached only through returnConfig and the power button.
        if (heliMode) {
            SdController heliConfig = new SdController();
            heliView = new RotaryDial(context, heliConfig);
            FchController throttleConfig = new FchController();
            throttleView = new LinearSlider(context, throttleConfig);
            // The throttle runs vertically in MC mode.
            throttleView.setVertical(mcMode);
            widgets.add(throttleView);
            widgets.add(heliView);

            LightButton lightLogicConfig = new LightButton();
            lightLogicView = new ToggleButton(context, lightLogicConfig);

            // The return button gets the light button to act on.
            returnConfig.setControl(lightLogicView);
        } else {
            WheelController carWheelConfig = new WheelController();
            carWheelView = new DialView(context, carWheelConfig);

            // In the car layout MC mode shows gearView and other modes show the steering wheel;
            // the one not added still exists and surfaceDestroyed recycles it separately.
            if (mcMode) {
                widgets.add(gearView);
            } else {
                widgets.add(carWheelView);
            }

            AcceleratorMeter meterConfig = new AcceleratorMeter(heliMode);
            meterView = new BouncingLabel(context, meterConfig);
            widgets.add(meterView);

            // The accelerator gets meterView so moving it can update the meter.
            AcceleratorPanel acceleratorConfig = new AcceleratorPanel(meterView, heliMode);
            acceleratorView = new SliderSprite(context, acceleratorConfig);
            widgets.add(acceleratorView);

            StickController joystickConfig = new StickController();
            joystickView = new JoystickView(context, joystickConfig);
            widgets.add(joystickView);
        }

        PowerButton powerConfig = new PowerButton(context, heliMode);
        // Each add call returns the config, so the calls chain; the return, help and mode buttons
        // are the ones resetFlags re-enables.
        powerConfig.addSwitch(returnView).addSwitch(helpView).addSwitch(modeView);
        if (heliMode) {
            // These listeners are the widgets the power button acts on in the heli layout; the car
            // layout below uses its own set.
            powerConfig.addListener(throttleView).addListener(channelView).addListener(lampView).addListener(lightLogicView).addListener(rulerView);
        } else {
            powerConfig.addListener(carWheelView).addListener(meterView).addListener(acceleratorView).addListener(channelView).addListener(joystickView).addListener(rulerView);
        }
        powerView = new ToggleButton(context, powerConfig);
        // Added last, so it draws on top and is the first widget a touch is offered to.
        widgets.add(powerView);

        // Initialize sensor
        try {
            sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Tilt input is registered only in MC mode; other modes make sure no listener stays
            // registered.
            if (mcMode) {
                startSensing();
            } else {
                stopSensing();
            }
        } catch (Exception e) {
            if (mcMode != null) {
                // Reached only if the sensor lookup or registration throws.
                mcMode = true;
            }
        }

        // Start render loop
        running = true;
        // Started only after every widget exists, since drawFrame iterates the list.
        renderThread = new Thread(new RenderLoop(this));
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stop render loop, and let it finish its frame before anything it draws is recycled
        running = false;
        try {
            // Waiting for the thread keeps drawFrame from touching bitmaps that the steps below
            // recycle.
            renderThread.join();
        } catch (InterruptedException e) {
            // Silent
        }
        // Recycle all widgets in reverse order
        int i = widgets.size() - 1;
        while (i >= 0) {
            ((Widget)widgets.get(i)).recycle();
            --i;
        }
        widgets.clear();
        // Some of these views can be built without being in the list, such as gearView or
        // carWheelView in the car layout, so they are recycled here separately.
        if (gearView != null) {
            gearView.recycle();
        }
        if (carWheelView != null) {
            carWheelView.recycle();
        }
        if (lampView != null) {
            lampView.recycle();
        }
        if (heliView != null) {
            heliView.recycle();
        }
        if (throttleView != null) {
            throttleView.recycle();
        }
        if (background != null) {
            background.recycle();
        }
        // Unregisters the sensor listener so readings stop once the surface is gone.
        stopSensing();
    }

    // ========== Instance Fields ==========

    SurfaceHolder holder = null;

    /** Is running in loop? */
    volatile boolean running;

    /**
     * Joined in surfaceDestroyed so no frame is drawn after the widgets are recycled.
     */
    private Thread renderThread;

    /**
     * Chosen in the constructor from the vehicle type; surfaceChanged decodes it each time.
     */
    private int backgroundRes;

    /**
     * Turns the small-change filter in onSensorChanged on when true; startSensing clears it and
     * each passed reading sets it again.
     */
    private boolean tiltPending;
}
