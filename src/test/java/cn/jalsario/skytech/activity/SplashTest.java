/*
 * Checks that the splash screen computes the layout scale and offsets for Robolectric's display,
 * and that it starts the type menu and finishes itself once 500 ms have passed on the main looper.
 */
package cn.jalsario.skytech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jalsario.skytech.config.Layout;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashFitsTheDesignAndOpensTheTypeMenuAfter500ms() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's display is 470x320: the width limits the scale, the height is centred
        assertEquals(470f / 854, Layout.scale, 1e-6);
        // offsetX is the vertical margin: 470/854 is about 0.5504, the design height of 480
        // becomes about 264.2 px, and (320 - 264.2) / 2 gives about 27.9.
        assertEquals((320 - 480 * Layout.scale) / 2, Layout.offsetX, 1e-4);
        assertEquals(0f, Layout.offsetY, 0f);

        // 400 ms of looper time must not yet start anything; 100 ms more reaches 500 ms, and then
        // the start must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
