/*
 * Sets stick parameters: position and size, a base stick drawable, one drawable for each of down,
 * up, left and right, and a tag.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.StickParams;

public final class StickController extends StickParams {

    public StickController() {
	this.posX = 508.0f;
	this.posY = 140.0f;
	this.width = 151.0f;
	this.height = 172.0f;

	this.stickResId = R.drawable.stick;
	this.downResId = R.drawable.stickdown;
	this.upResId = R.drawable.stickup;
	this.leftResId = R.drawable.stickleft;
	this.rightResId = R.drawable.stickright;
	this.tag = "StickController";
    }
}
