/*
 * Sets the control parameters for a thumb-pad control at (188, 240), with a ±31 range on both axes
 * and four arrow positions around its body.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.ControlParams;

public final class SdController extends ControlParams {

    public SdController() {
        this.minY = -31.0f;
        this.maxY = 31.0f;
        this.minX = -31.0f;
        this.maxX = 31.0f;

        this.tag = "SDController";
        this.bodyCenterX = 188.0f;
        this.bodyCenterY = 240.0f;
        this.bodyWidth = 376.0f;
        this.bodyHeight = 376.0f;
        this.posX = 188.0f;
        this.posY = 240.0f;
        this.width = 250.0f;
        this.height = 250.0f;
        // Unlike the FCH pad, the thumb's home is the body centre, in line with the symmetric Y
        // range.
        this.homeX = this.bodyCenterX;
        this.homeY = this.bodyCenterY;
        this.thumbWidth = 135.0f;
        this.thumbHeight = 135.0f;
        this.thumbResId = R.drawable.sdctrlbtn;
        this.index = R.drawable.trhtcontrol;
        this.arrowHeight = 50.0f;
        this.arrowWidth = 50.0f;
        this.arrowLeftX = this.bodyCenterX;
        // Each arrow sits 188 - 55 = 133 units from the centre: left and right on y at 373 and
        // 107, up and down on x at 321 and 55.
        this.arrowLeftY = this.bodyCenterY + (this.bodyHeight / 2.0f) - this.arrowHeight * 1.1f;
        this.arrowRightX = this.bodyCenterX;
        this.arrowRightY = this.bodyCenterY - (this.bodyHeight / 2.0f) + this.arrowHeight * 1.1f;
        this.arrowUpX = this.bodyCenterX + (this.bodyWidth / 2.0f) - this.arrowWidth * 1.1f;
        this.arrowUpY = this.bodyCenterY;
        this.arrowDownX = this.bodyCenterX - (this.bodyWidth / 2.0f) + this.arrowWidth * 1.1f;
        this.arrowDownY = this.bodyCenterY;
    }
}
