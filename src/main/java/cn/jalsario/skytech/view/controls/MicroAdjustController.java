/*
 * Sets the slider parameters for a micro-adjust control: a 164-unit track of 13-unit steps with 25
 * as the maximum step count, and the track's bounding box derived from the position.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.SliderParams;

public final class MicroAdjustController extends SliderParams {

    public MicroAdjustController(Boolean enabled) {
        this.enabled = enabled;
        this.ratio = 2.5f;
        this.maxSteps = 25;
        this.minStep = 1;
        this.stepSize = 13;
        this.trackLength = 164;

        this.posX = 427.0f;
        this.posY = 55.0f;
        this.width = 326.0f;
        this.height = 110.0f;
        // 164 / 2 = 82 gives leftX 345 and rightX 509; topY is 32 and bottomY 80, a 48-unit band
        // shifted down by one.
        this.leftX = this.posX - (this.trackLength / 2);
        this.topY = this.posY - 24.0f + 1.0f;
        this.rightX = this.posX + (this.trackLength / 2);
        this.bottomY = this.posY + 24.0f + 1.0f;

        this.backgroundResId = R.drawable.microadjbg;
        this.disabledResId = -99999;
        this.pressedResId = -99999;
        this.normalResId = -99999;
        this.index = -99999;
    }
}
