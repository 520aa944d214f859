/*
 * Configures a three-position selector and sends the matching channel signal when touched. A
 * caller stores the chosen letter with setChannel before the touch is handled. onTouch then maps
 * 'A', 'B' or 'C' to a SignalUtility call and ignores any other value.
 */
package cn.jalsario.skytech.view.controls;

import android.graphics.Point;

import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.signal.SignalUtility;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.config.TriStateParams;

public final class ChannelTurner extends TriStateParams
        implements TouchListener {

    /**
     * Starts as the zero char, so a touch before any setChannel call sends no signal.
     */
    private char channel;

    public ChannelTurner(Boolean enabled) {
        this.enabled = enabled;
        this.tag = "channelturner";

        this.hitWidth = 100.0f;
        this.hitHeight = 100.0f;

        // The three positions sit 100 apart on y 430, matching hitWidth; the second one equals
        // (posX, posY).
        this.firstPoint = new Point(527, 430);
        this.secondPoint = new Point(427, 430);
        this.thirdPoint = new Point(327, 430);

        this.index = R.drawable.channelturnerbgbar;
        this.posX = 427.0f;
        this.posY = 430.0f;
        this.height = 20.0f;
        this.width = 156.0f;
        this.aOnDrawable = R.drawable.channelaon;
        this.aOnPressedDrawable = R.drawable.channelaon;
        this.aOffDrawable = R.drawable.channelaoff;
        this.bOnDrawable = R.drawable.channelbon;
        this.bOffDrawable = R.drawable.channelboff;
        this.cOnDrawable = R.drawable.channelcon;
        this.cOffDrawable = R.drawable.channelcoff;
    }

    @Override
    public final boolean onTouch(Hittable widget, int x, int y) {
        if (channel == 'A') {
            SignalUtility.setChannelA();
        } else if (channel == 'B') {
            SignalUtility.setChannelB();
        } else if (channel == 'C') {
            SignalUtility.setChannelC();
        }
        // Returns false on every path, unlike the toggle buttons in this package, which return
        // true.
        return false;
    }

    public final void setChannel(char channel) {
        this.channel = channel;
    }
}
