/*
 * Base activity for the app's screens. It makes each window full screen with no title and turns
 * the first Back press into an exit prompt. While resumed, it records itself as the instance
 * returned by getInstance and registers a headset plug receiver; onPause unregisters that
 * receiver, so the two calls must stay paired.
 */
package cn.jalsario.skytech.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.jalsario.skytech.dialog.DialogType;
import cn.jalsario.skytech.dialog.PromptDialog;
import cn.jalsario.skytech.receiver.HeadsetReceiver;

/**
 * The "RcHelicopter" is the parent of all activities.
 *
 */
public class RcHelicopter extends Activity {

	/**
	 * Holds an instance created with new until the first onResume replaces it with a live
	 * activity.
	 */
	private static RcHelicopter instance = new RcHelicopter();

	/**
	 * Each activity has its own receiver, registered in onResume and unregistered in onPause.
	 */
	private HeadsetReceiver headsetReceiver = new HeadsetReceiver();
	
	/*
	 * define instance is a static object then the object is a static variable,
	 * meaning a live longer cycle then the variable will also keep its value with another modules.
	 */
	public static RcHelicopter getInstance() {
	   return instance;
	}

	protected void showExitDialog() {
		PromptDialog promptDialog = new PromptDialog(this, DialogType.EXIT.toString());   
        
		promptDialog.show();		
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO){
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            	int orientation = getResources().getConfiguration().orientation;
            }
	     }
	      else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES){
	         if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            	 int orientation = getResources().getConfiguration().orientation;
            }
         }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before content is set, which is why subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret = true;
    	
    	switch (keyCode) { 
		case KeyEvent.KEYCODE_BACK:
    		// A held Back key's repeats show no further dialog. Returning true for Back stops the
    		// default handling that would finish the activity.
    		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				showExitDialog();
		    }
		break;
		default:
			ret = super.onKeyDown(keyCode, event);
		break;
        }
      
    	return ret;
    }
    
	@Override
	protected void onPause() {
		super.onPause(); 
		this.unregisterReceiver(headsetReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	    // After this, getInstance returns the most recently resumed activity.
	    synchronized (instance) {
	      instance = this;
	      registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	    }
	}
}
