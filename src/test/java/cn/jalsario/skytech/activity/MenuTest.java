/*
 * Drives the three menu screens under Robolectric and reads back, through Rig.next, the activity
 * each one starts and the static Layout fields it leaves. It covers the type menu by tap and by
 * its timer, the mode menu's four choices, and the help gallery.
 */
package cn.jalsario.skytech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static cn.jalsario.skytech.Rig.next;

import android.os.SystemClock;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jalsario.skytech.config.Layout;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void typeMenuTapOpensTheControlScreenForThatType() {
        for (String type : new String[] {"Car", "Heli"}) {
            // Set to "MC" first, so that the later "TC" check shows the tap itself sets the mode.
            Layout.controlMode = "MC";
            TypeActivity menu = Robolectric.buildActivity(TypeActivity.class).setup().get();
            // Each type button is found by a view tag equal to the type name.
            menu.getWindow().getDecorView().findViewWithTag(type).performClick();
            assertEquals(ControlActivity.class.getName(), next(menu));
            assertEquals(type, Layout.vehicleType);
            assertEquals("TC", Layout.controlMode);
        }
    }

    @Test
    public void typeMenuOpensTheHelicopterAfterTwoSeconds() throws Exception {
        // Starting from "Car" lets the later "Heli" check show that the timer changed the type.
        Layout.vehicleType = "Car";
        TypeActivity menu = Robolectric.buildActivity(TypeActivity.class).setup().get();
        // The timer runs on its own thread, so real time has to pass; at 1.5 s nothing may have
        // started yet.
        Thread.sleep(1500);
        assertNull(next(menu));
        // Polls every 50 ms for up to three more seconds, so a start near the 2 s mark is caught.
        long end = SystemClock.uptimeMillis() + 3000;
        String started = null;
        while (started == null && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50);
            started = next(menu);
        }
        assertEquals(ControlActivity.class.getName(), started);
        assertEquals("Heli", Layout.vehicleType);
    }

    @Test
    public void modeMenuOpensEachChoice() {
        int[] views = {R.id.tcMode, R.id.mcMode, R.id.imgHelp, R.id.imgRtn};
        Class<?>[] opens = {ControlActivity.class, ControlActivity.class, HelpActivity.class, TypeActivity.class};
        // Layout.controlMode is static and kept across iterations, so the help and return entries
        // expect the "MC" that the mcMode click before them sets.
        String[] modes = {"TC", "MC", "MC", "MC"};
        for (int i = 0; i < views.length; i++) {
            ModeActivity menu = Robolectric.buildActivity(ModeActivity.class).setup().get();
            menu.findViewById(views[i]).performClick();
            assertEquals(opens[i].getName(), next(menu));
            assertEquals(modes[i], Layout.controlMode);
        }
    }

    @Test
    public void helpOpensOnTheFirstPageAndReturnsToTheControlScreen() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Gallery gallery = help.findViewById(R.id.helpGallery);
        assertEquals(5, gallery.getAdapter().getCount());
        // Builds the page view for the gallery's selected position, which on opening must be the
        // first help image.
        ImageView page = (ImageView) gallery.getAdapter().getView(gallery.getSelectedItemPosition(), null, gallery);
        assertEquals(R.drawable.help01, shadowOf(page.getDrawable()).getCreatedFromResId());

        help.findViewById(R.id.helpRtn).performClick();
        assertEquals(ControlActivity.class.getName(), next(help));
    }
}
