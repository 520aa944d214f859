/*
 * Configures a return button. When it is touched while the current RcHelicopter instance is a
 * ControlActivity, it starts TypeActivity, finishes the current activity and applies a slide
 * transition. setControl stores a toggle button that the touch handler reads when enabled.
 */
package cn.jalsario.skytech.view.controls;

import android.content.Context;
import android.content.Intent;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.activity.RcHelicopter;
import cn.jalsario.skytech.activity.TypeActivity;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.config.GridParams;
import cn.jalsario.skytech.view.control.ToggleButton;

public final class ReturnButton extends GridParams implements TouchListener {

    private ToggleButton button;

    public ReturnButton(Context context, Boolean enabled) {
	this.context = context;
	this.enabled = enabled;

	this.posX = 814.0f;
	this.posY = 440.0f;
	this.width = 80.0f;
	this.height = 80.0f;

	this.normalRes = R.drawable.rtnen;
	this.hoverRes = -99999;
	this.pressedRes = R.drawable.rtndis;
	this.disabledRes = R.drawable.rtndis;
	this.index = -99999;
    }

    /**
     * Must be called before a touch on an enabled instance, since onTouch then dereferences this
     * field.
     */
    public final void setControl(ToggleButton button) {
	this.button = button;
    }

    @Override
    public final boolean onTouch(final Hittable widget, final int x, final int y) {
	if (RcHelicopter.getInstance() instanceof ControlActivity) {
	    if (this.enabled) {
		this.button.isHover();
	    }
	    // Unlike the help button, this launches from the RcHelicopter instance rather than from a
	    // stored context.
	    Intent typeAc = new Intent(RcHelicopter.getInstance(), TypeActivity.class);
	    RcHelicopter.getInstance().startActivity(typeAc);
	    RcHelicopter.getInstance().finish();
	    RcHelicopter.getInstance().overridePendingTransition(android.R.anim.slide_in_left,
		    android.R.anim.slide_out_right);
	}
	// Returns false whether or not it navigated.
	return false;
    }
}
