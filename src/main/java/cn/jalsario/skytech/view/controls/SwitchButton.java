/*
 * Configures a toggle button. A touch that hits it flips its hover image and calls onAnimate on
 * every widget in the control panel whose isVisible() is true.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.ControlPanel;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.base.config.GridParams;
import cn.jalsario.skytech.view.control.ToggleButton;

public final class SwitchButton extends GridParams implements TouchListener {

    private ControlPanel controlPanel;

    public SwitchButton(ControlPanel controlPanel, Boolean enabled) {
	this.enabled = enabled;

	this.posX = 427.0f;
	this.posY = 310.0f;
	this.width = 125.0f;
	this.height = 98.0f;

	// normalRes holds the on image and hoverRes the off image, the reverse of the light button's
	// pairing.
	this.normalRes = R.drawable.switchon;
	this.hoverRes = R.drawable.switchoff;
	this.pressedRes = -99999;
	this.disabledRes = -99999;
	this.index = -99999;
	this.controlPanel = controlPanel;
    }

    @Override
    public final boolean onTouch(final Hittable widget, final int x, final int y) {
	if (((ToggleButton) widget).hitTest(x, y)) {
	    ((ToggleButton) widget).setHover(!((ToggleButton) widget).isHover());
	    // size is read once while the list is fetched again at each step, so the loop relies on
	    // the list not shrinking while widgets animate.
	    int size = this.controlPanel.getWidgets().size();
	    // Walks widgets from last to first and animates each one whose isVisible() is true.
	    for (int i = (size - 1); i >= 0; i--) {
		if (((Widget) this.controlPanel.getWidgets().get(i)).isVisible()) {
		    ((Widget) this.controlPanel.getWidgets().get(i)).onAnimate();
		}
	    }
	}
	return true;
    }
}
