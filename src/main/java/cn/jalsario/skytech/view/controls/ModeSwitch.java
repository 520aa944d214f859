/*
 * Toggles the control panel between two input modes using the static McMode flag on ControlPanel.
 * Leaving the flagged mode disables and resets touch on the helicopter view when enabled, and
 * stops sensing. Leaving the other mode re-enables that touch when enabled and starts sensing.
 * Each touch then inverts the flag and flips the button's hover image once.
 */
package cn.jalsario.skytech.view.controls;

import java.util.List;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.view.ControlPanel;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.config.GridParams;
import cn.jalsario.skytech.view.control.ToggleButton;

public final class ModeSwitch extends GridParams implements TouchListener {

    private ControlPanel controlPanel;

    /**
     * Both start false; onTouch copies the switch view's hover into currentState and then into
     * lastState.
     */
    private Boolean currentState;
    private Boolean lastState;

    private List items;

    public ModeSwitch(ControlPanel controlPanel, Boolean enabled) {
        this.enabled = enabled;
        this.controlPanel = controlPanel;

        this.posX = 40.0f;
        this.posY = 440.0f;
        this.width = 80.0f;
        this.height = 80.0f;

        this.normalRes = R.drawable.touchmode;
        this.hoverRes = R.drawable.motionmode;
        this.pressedRes = -99999;
        this.disabledRes = R.drawable.motionmode;
        this.index = -99999;
        this.toggleOnly = true;
        this.lastState = false;
        this.currentState = this.lastState;
    }

    @Override
    public final boolean onTouch(final Hittable widget, final int x, final int y) {
        this.items = this.controlPanel.getWidgets();

        this.currentState = this.controlPanel.getSwitchView().isHover();

        // Leave the current mode and enter the other one
        if (ControlPanel.getMcMode()) {
            // enabled gates only the helicopter view changes; sensing is stopped or started either
            // way.
            if (this.enabled) {
                this.controlPanel.getHeliView().setTouchEnabled(false);
                this.controlPanel.getHeliView().reset();
            }
            this.controlPanel.stopSensing();
        } else {
            if (this.enabled) {
                this.controlPanel.getHeliView().setTouchEnabled(true);
            }
            this.controlPanel.startSensing();
        }
        // Flipped after the branch so that the test above sees the mode being left, not the one
        // being entered.
        ControlPanel.setMcMode(!ControlPanel.getMcMode());

        this.lastState = this.currentState;

        ((ToggleButton) widget).setHover(!((ToggleButton) widget).isHover());

        return true;
    }
}
