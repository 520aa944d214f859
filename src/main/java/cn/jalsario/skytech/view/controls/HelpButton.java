/*
 * Configures a help button. When it is touched while the current RcHelicopter instance is a
 * ControlActivity, it starts HelpActivity from the stored context, then finishes that context's
 * activity with a slide transition.
 */
package cn.jalsario.skytech.view.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jalsario.skytech.activity.ControlActivity;
import cn.jalsario.skytech.activity.HelpActivity;
import cn.jalsario.skytech.activity.R;
import cn.jalsario.skytech.activity.RcHelicopter;
import cn.jalsario.skytech.view.base.Hittable;
import cn.jalsario.skytech.view.base.TouchListener;
import cn.jalsario.skytech.view.base.config.GridParams;

public final class HelpButton extends GridParams implements TouchListener {

    public HelpButton(Context context) {
        this.context = context;

        this.posX = 40.0f;
        this.posY = 40.0f;
        this.width = 80.0f;
        this.height = 80.0f;

        this.normalRes = R.drawable.helpen;
        // -99999 marks an unused drawable slot
        this.hoverRes = -99999;
        this.pressedRes = R.drawable.helpdis;
        this.disabledRes = R.drawable.helpdis;
        this.index = -99999;
        this.tag = "help";
    }

    @Override
    public final boolean onTouch(final Hittable widget, final int x, final int y) {
        // Touches while any other activity is current do nothing.
        if (RcHelicopter.getInstance() instanceof ControlActivity) {
            Intent helpAc = new Intent(this.context, HelpActivity.class);
            this.context.startActivity(helpAc);
            ((Activity) this.context).finish();
            ((Activity) this.context).overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
        // Returns false whether or not it navigated.
        return false;
    }
}
