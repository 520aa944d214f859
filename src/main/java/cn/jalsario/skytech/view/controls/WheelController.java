/*
 * Sets angle parameters for a wheel control: an angle range of -60 to 60 with steps of -15 to 15,
 * plus its position, size, tag and wheel drawable.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.AngleParams;

public final class WheelController extends AngleParams {

    public WheelController() {
	this.maxAngle = 60;
	this.minAngle = -60;
	this.maxStep = 15;
	this.minStep = -15;

	this.posX = 236.0f;
	this.posY = 246.0f;
	this.width = 365.0f;
	this.height = 365.0f;

	this.tag = "WheelController";
	this.index = R.drawable.wheel;
    }
}
