package cn.jalsario.skytech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jalsario.skytech.activity.MainActivity;
import cn.jalsario.skytech.view.ControlPanel;

/**
 * Starts the app under Robolectric: `mvn -B test -Dtest=Launch`. It plays the Android system's
 * part only: it starts the launcher activity, runs the main looper so the app's own timers move it
 * on, starts each activity the app asks for, hands the control screen's panel its surface, and
 * prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            ViewGroup content = screen.findViewById(android.R.id.content);
            if (content.getChildAt(0) instanceof ControlPanel) {
                ControlPanel panel = (ControlPanel) content.getChildAt(0);
                panel.surfaceCreated(panel.getHolder());
                panel.surfaceChanged(panel.getHolder(), PixelFormat.RGBA_8888, panel.getWidth(), panel.getHeight());
                for (Object widget : panel.getWidgets()) {
                    System.out.println("  widget: " + widget.getClass().getSimpleName());
                }
                panel.surfaceDestroyed(panel.getHolder());
                return;
            }
            Intent next = null;
            // The type menu starts the control screen from its own timer thread after 2 s.
            for (int i = 0; i < 60 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
