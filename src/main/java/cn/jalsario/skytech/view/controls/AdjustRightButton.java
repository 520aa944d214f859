/*
 * Mirrors the left adjust button: a touch that hits it flips its hover look and sends a
 * right-adjust signal, and every touch steps the ScaleRuler down with decrement().
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.config.GridParams;
import cn.jalsario.skytech.view.control.ScaleRuler;
import cn.jalsario.skytech.view.control.ToggleButton;

public final class AdjustRightButton extends GridParams implements TouchListener {

    private ScaleRuler panel;

    public AdjustRightButton(ScaleRuler panel, Boolean enabled) {
	this.enabled = enabled;
	this.panel = panel;

	this.width = 68.0f;
	this.height = 66.0f;

	// With width 68: 854 - (590 - 54.4) = 854 - 535.6 = 318.4, a smaller x than the left adjust
	// button's 535.6.
	this.posX = 854.0f - (590.0f - 4.0f * this.width / 5.0f);
	this.posY = 58.0f;

	this.normalRes = R.drawable.adjrightnormal;
	this.hoverRes = -99999;
	this.pressedRes = R.drawable.adjrightpressed;
	this.disabledRes = -99999;
	this.index = -99999;
    }

    @Override
    public final boolean onTouch(final Hittable widget, final int x, final int y) {
	if (((ToggleButton) widget).hitTest(x, y)) {
	    ((ToggleButton) widget).setHover(!((ToggleButton) widget).isHover());
	    SignalUtility.applyAdjustRight();
	}
	this.panel.decrement();
	return true;
    }
}
