/*
 * Fills the inherited label fields for an accelerator readout: a value range of 0 to 15 starting
 * at 0, a title, a fixed position and size, and a background drawable.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.LabelParams;

public final class AcceleratorMeter extends LabelParams {

    public AcceleratorMeter(Boolean enabled) {
        this.enabled = enabled;

        this.minValue = 0;
        this.maxValue = 15;

        this.startValue = 0;
        this.title = "R";

        this.posX = 508.0f;
        this.posY = 340.0f;
        this.height = 91.0f;
        this.width = 91.0f;
        this.index = R.drawable.caracceleratormeter;
    }
}
