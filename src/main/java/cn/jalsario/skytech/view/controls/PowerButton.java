/*
 * Runs the power toggle that starts and stops signal output. Callers register toggle buttons with
 * addSwitch and widgets with addListener; both calls chain and skip duplicates. A touch first
 * checks for a plugged headset, and when powering on, full music volume; if either check fails it
 * shows a prompt and stops. Otherwise it flips hover on a hit. It then either disables the
 * switches, resets the listeners and starts a SignalPlayer, or re-enables the switches and stops
 * playback.
 */
package cn.jalsario.skytech.view.controls;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.dialog.DialogType;
import cn.jalsario.skytech.dialog.PromptDialog;
import cn.jalsario.skytech.receiver.HeadsetReceiver;
import cn.jalsario.skytech.config.RuntimeCheck;
import cn.jalsario.skytech.signal.SignalPlayer;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.Widget;
import cn.jalsario.skytech.view.base.config.GridParams;
import cn.jalsario.skytech.view.control.ToggleButton;

public final class PowerButton extends GridParams implements TouchListener {

    /**
     * Static, so the player started by one touch is shared across instances and stays reachable
     * for stopPlayback on a later touch.
     */
    public static SignalPlayer signalThread;
    private AudioManager audioManager;

    private int currentVolume;
    private int maxVolume;

    public PowerButton(Context context, Boolean enabled) {
        this.enabled = enabled;
        this.context = context;
        this.switches = new ArrayList();
        this.listeners = new ArrayList();

        this.audioManager = null;

        this.posX = 427.0f;
        this.posY = 170.0f;
        this.width = 125.0f;
        this.height = 98.0f;

        this.normalRes = R.drawable.poweroff;
        this.hoverRes = R.drawable.poweron;
        this.pressedRes = -99999;
        this.disabledRes = -99999;
        this.index = -99999;
    }

    private List switches;

    public final PowerButton addSwitch(final ToggleButton objectWidget) {
        if (!this.switches.contains(objectWidget)) {
            this.switches.add(objectWidget);
        }
        return this;
    }

    private List listeners;

    public final PowerButton addListener(final Widget widget) {
        if (!this.listeners.contains(widget)) {
            this.listeners.add(widget);
        }
        return this;
    }

    @Override
    public final boolean onTouch(final Hittable widget, int x, int y) {
        ToggleButton powerButton = (ToggleButton) widget;
        // Switching on needs a plugged-in headset and the music stream at full volume
        if (!HeadsetReceiver.isPlugged()) {
            (new PromptDialog(this.context, DialogType.NOPLUGIN.toString())).show();
            return true;
        } else {
            this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Skipped while hover is on, so a powered button can be switched off at any volume.
            // Example: volume 10 of 15 with hover off shows the MAXVOLUME prompt and returns.
            if (this.currentVolume != this.maxVolume && !powerButton.isHover()) {
                (new PromptDialog(this.context, DialogType.MAXVOLUME.toString())).show();
                return true;
            }
        }
        if (powerButton.hitTest(x, y)) {
            powerButton.setHover(!powerButton.isHover());
        }
        // Hover on means powered; on a miss hover is unchanged, so the branch taken follows the
        // current state.
        if (powerButton.isHover()) {
            Iterator iterator = this.switches.iterator();
            while (iterator.hasNext()) {
                ToggleButton switchButton = (ToggleButton) iterator.next();
                switchButton.setEnabled(false);
            }
            iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                Widget button = (Widget) iterator.next();
                if (button != null) {
                    button.reset();
                }
            }
            // RuntimeCheck keeps a second player from starting while one is marked active.
            if (!RuntimeCheck.isActive()) {
                (signalThread = SignalPlayer.create()).start();
                RuntimeCheck.setActive(true);
            }
            return true;
        }
        Iterator iterator = this.switches.iterator();
        while (iterator.hasNext()) {
            ToggleButton objectWidget = (ToggleButton) iterator.next();
            objectWidget.setEnabled(true);
        }
        // Reached only when hover is off after the hit test.
        signalThread.stopPlayback();
        RuntimeCheck.setActive(false);
        return true;
    }
}
