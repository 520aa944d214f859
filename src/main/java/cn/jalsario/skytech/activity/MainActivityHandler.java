/*
 * Takes the splash timer's message and replaces MainActivity with TypeActivity. The message's
 * contents are not read.
 */
package cn.jalsario.skytech.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler {

    final MainActivity activity;
    
	MainActivityHandler(MainActivity mainactivity) {
		activity = mainactivity;
	}
	
    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        
		Intent intent = new Intent(activity, TypeActivity.class); 
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
}
