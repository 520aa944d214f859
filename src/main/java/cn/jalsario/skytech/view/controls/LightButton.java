/*
 * Configures a light toggle button. When a touch hits the button, the handler flips its hover
 * state, which swaps between the off and on images, and sends a light toggle signal.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.config.GridParams;
import cn.jalsario.skytech.view.control.ToggleButton;

public final class LightButton extends GridParams implements TouchListener {

    public LightButton() {
        this.posX = 298.0f;
        this.posY = 31.0f;
        this.width = 86.0f;
        this.height = 54.0f;
        // normalRes holds the off image and hoverRes the on image. The other slots hold -99999,
        // meaning unused.
        this.normalRes = R.drawable.lightoff;
        this.hoverRes = R.drawable.lighton;
        this.pressedRes = -99999;
        this.disabledRes = -99999;
        this.index = -99999;
    }

    @Override
    public final boolean onTouch(final Hittable widget, final int x, final int y) {
        // Hover and the light signal change in the same branch, so the image flips exactly once
        // per signal sent.
        if (((ToggleButton) widget).hitTest(x, y)) {
            ((ToggleButton) widget).setHover(!((ToggleButton) widget).isHover());

            SignalUtility.toggleLight();
        }
        // Reports the touch as handled even when hitTest misses.
        return true;
    }
}
