/*
 * Sets sprite parameters for a motion control with two layouts picked by the enabled flag. The
 * enabled layout uses a 390-unit body with a ±31 offset range. The other has a smaller body, a
 * pivot, an under-layer image and a vertical-only range of ±15.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.SpriteConfig;

public final class MotionController extends SpriteConfig {

    public MotionController(Boolean enabled) {
	this.enabled = enabled;
	// Only the disabled branch sets the pivot fields and underResId; the enabled branch leaves
	// them as inherited.
	if (this.enabled) {
	    this.posX = 238.0f;
	    this.posY = 246.0f;
	    this.width = 390.0f;
	    this.height = 390.0f;

	    this.offsetLeft = -31.0f;
	    this.offsetRight = 31.0f;
	    this.offsetTop = -31.0f;
	    this.offsetBottom = 31.0f;

	    this.bodyResId = R.drawable.mlftcontrol;
	    this.index = R.drawable.motionnet;
	    this.frameWidth = 280;
	    this.frameHeight = 280;
	} else {
	    this.posX = 240.0f;
	    this.posY = 246.0f;
	    this.width = 379.0f;
	    this.height = 339.0f;

	    this.pivotX = 240.0f;
	    this.pivotY = 243.0f;
	    this.pivotWidth = 262.0f;
	    this.pivotHeight = 262.0f;

	    this.offsetLeft = 0.0f;
	    this.offsetRight = 0.0f;
	    this.offsetTop = -15.0f;
	    this.offsetBottom = 15.0f;

	    this.bodyResId = R.drawable.carmotioncontrol;
	    this.index = R.drawable.motionnet;
	    this.underResId = R.drawable.carunderbackground;
	    this.frameWidth = 280;
	    this.frameHeight = 280;
	}
	this.tag = "MotionController";
    }
}
