/*
 * Configures the image parameters for an accelerator panel: background and bar drawables, the
 * bar's size and travel length, a value range of -15 to 15, and the BouncingLabel returned by
 * getController.
 */
package cn.jalsario.skytech.view.controls;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.base.config.ImageParams;
import cn.jalsario.skytech.view.control.BouncingLabel;

public final class AcceleratorPanel extends ImageParams {

    private BouncingLabel controller;

    public AcceleratorPanel(BouncingLabel acceleratorMeter, Boolean enabled) {
        this.enabled = enabled;
        this.index = R.drawable.caracceleratorbg;
        this.posX = 710.0f;
        this.posY = 216.0f;
        this.width = 104.0f;
        this.height = 335.0f;
        this.barResId = R.drawable.caracceleratorbar;
        // The bar starts at the panel's own position, so moving posX or posY moves the bar's start
        // with it.
        this.barX = this.posX;
        this.barY = this.posY;
        this.barWidth = 96.0f;
        this.barHeight = 20.0f;
        this.travelLength = 208.0f;
        this.maxValue = 15;
        this.minValue = -15;
        this.controller = acceleratorMeter;
    }

    public final BouncingLabel getController() {
        return this.controller;
    }
}
