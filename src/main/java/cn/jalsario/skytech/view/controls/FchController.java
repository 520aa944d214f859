/*
 * Sets the control parameters for a thumb-pad control. The body and pad are placed at (662, 240),
 * with the thumb's home point, two arrow positions, and an X range of -15 to 15 and a Y range of 0
 * to 120.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.ControlParams;

public final class FchController extends ControlParams {

    public FchController() {

        this.bodyCenterX = 662.0f;
        this.bodyCenterY = 240.0f;

        this.bodyWidth = 376.0f;
        this.bodyHeight = 376.0f;

        this.posX = 662.0f;
        this.posY = 240.0f;
        this.width = 260.0f;
        this.height = 260.0f;

        this.homeX = this.posX;
        // Home is half the pad height from the centre on y: 240 - 260 / 2 = 110.
        this.homeY = this.posY - this.height / 2.0f;
        this.thumbWidth = 125.0f;
        this.thumbHeight = 125.0f;

        this.arrowHeight = 50.0f;
        this.arrowWidth = 50.0f;
        this.arrowLeftX = this.bodyCenterX;
        // 240 + 188 - 55 = 373 for the left arrow; the right arrow below gets 240 - 188 + 55 =
        // 107.
        this.arrowLeftY = this.bodyCenterY + (this.bodyHeight / 2.0f) - this.arrowHeight * 1.1f;
        this.arrowRightX = this.bodyCenterX;
        this.arrowRightY = this.bodyCenterY - (this.bodyHeight / 2.0f) + this.arrowHeight * 1.1f;

        this.minY = 0.0f;
        this.maxY = 120.0f;
        this.minX = -15.0f;
        this.maxX = 15.0f;
        this.tag = "FCHController";
        this.thumbResId = R.drawable.fchctrlbtn;
        this.index = R.drawable.tlftcontrol;
    }
}
