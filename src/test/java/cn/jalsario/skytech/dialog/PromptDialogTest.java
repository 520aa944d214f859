/*
 * Exercises the prompt dialog through the mode menu. It covers the back key's exit prompt with its
 * OK and cancel buttons, and prompts built directly from a type string, whose OK closes them only
 * for a known type.
 */
package cn.jalsario.skytech.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.jalsario.skytech.Rig.promptPicture;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalsario.skytech.activity.ModeActivity;
import cn.jalsario.skytech.activity.R;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    @Test
    public void backShowsTheExitPromptWhichCancelOrATapOutsideCloses() {
        ModeActivity menu = Robolectric.buildActivity(ModeActivity.class).setup().get();
        // The back key must be reported as consumed, so onKeyDown has to return true.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PromptDialog && prompt.isShowing());
        // The prompt's picture identifies its kind; here it must be the exit picture.
        assertEquals(R.drawable.alertdialog_exit, promptPicture());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.btnOK).getVisibility());
        prompt.findViewById(R.id.btnCancel).performClick();
        assertFalse(prompt.isShowing());

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back press opens a prompt again, and that prompt must also close on a tap
        // outside it.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelableOnTouchOutside());
    }

    @Test
    public void noPlugAndVolumePromptsCloseOnOkAndAnUnknownOneStays() {
        ModeActivity menu = Robolectric.buildActivity(ModeActivity.class).setup().get();
        for (DialogType type : new DialogType[] {DialogType.NOPLUGIN, DialogType.MAXVOLUME}) {
            // The type reaches the constructor as its string form, in the same way as the unknown
            // "other" below.
            PromptDialog prompt = new PromptDialog(menu, type.toString());
            prompt.show();
            // These two prompts hide the cancel button and keep only OK visible.
            assertEquals(View.INVISIBLE, prompt.findViewById(R.id.btnCancel).getVisibility());
            prompt.findViewById(R.id.btnOK).performClick();
            assertFalse(prompt.isShowing());
        }
        PromptDialog unknown = new PromptDialog(menu, "other");
        unknown.show();
        // For a type string the dialog does not recognise, OK leaves it showing.
        unknown.findViewById(R.id.btnOK).performClick();
        assertTrue(unknown.isShowing());
    }
}
