/*
 * Sets the default parameters for a static oval image at (427, 240), 392 by 332, with the given
 * enabled flag.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.DefaultParams;

public final class OvalFrame extends DefaultParams {

    public OvalFrame(boolean enabled) {
	this.enabled = enabled;

	this.index = R.drawable.ovalshaped;
	this.posX = 427.0f;
	this.posY = 240.0f;
	this.width = 392.0f;
	this.height = 332.0f;
    }
}
