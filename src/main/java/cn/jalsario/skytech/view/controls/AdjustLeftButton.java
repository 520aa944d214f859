/*
 * Defines a grid button whose touch handler flips its hover look and sends a left-adjust signal
 * when the touch lands on it, then steps the shared ScaleRuler with increment().
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.config.GridParams;
import cn.jalsario.skytech.view.control.ScaleRuler;
import cn.jalsario.skytech.view.control.ToggleButton;

public final class AdjustLeftButton extends GridParams implements TouchListener {

    private ScaleRuler panel;

    public AdjustLeftButton(ScaleRuler panel, Boolean enabled) {
        this.enabled = enabled;
        this.panel = panel;

        this.width = 68.0f;
        this.height = 66.0f;

        // Derived from the width: 854 - (264 + 4 * 68 / 5) = 854 - 318.4 = 535.6.
        this.posX = 854.0f - (264.0f + 4.0f * this.width / 5.0f);
        this.posY = 58.0f;

        this.normalRes = R.drawable.adjleftnormal;
        this.hoverRes = -99999;
        this.pressedRes = R.drawable.adjleftpressed;
        this.disabledRes = -99999;
        this.index = -99999;
    }

    @Override
    public final boolean onTouch(final Hittable widget, final int x, final int y) {
        if (((ToggleButton) widget).hitTest(x, y)) {
            ((ToggleButton) widget).setHover(!((ToggleButton) widget).isHover());

            SignalUtility.applyAdjustLeft();
        }
        // Runs on every touch the listener receives, whether or not hitTest passed.
        this.panel.increment();
        return true;
    }
}
