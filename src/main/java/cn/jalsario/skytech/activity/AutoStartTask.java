/*
 * Runs on the worker thread that TypeActivity starts, and after a two-second wait opens
 * ControlActivity in TC mode with the toy helicopter's type. It shares running, launched and lock
 * with TypeActivity.onClick, so only one of the two does the launch.
 */
package cn.jalsario.skytech.activity;

import android.content.Intent;

import cn.jalsario.skytech.config.Layout;

final class AutoStartTask implements Runnable {

	final TypeActivity activity;
	
	AutoStartTask(TypeActivity activity) {
		this.activity = activity;
	}
	
    public final void run() {
    	while (activity.running) {
	    	try {
	    		Thread.sleep (2000);
	    		
	    		synchronized (activity.lock) {
					if (!activity.launched) {
						Intent intent = new Intent(activity, ControlActivity.class);
				        
						Layout.vehicleType = activity.toyHelicopterView.getTag().toString();
						Layout.controlMode="TC";
						
						activity.startActivity(intent);
						activity.finish();
				        activity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
				        
				        activity.launched = true;
					}
				}
				
	    		// Clearing running ends the loop after this pass, whether or not it launched.
	    		activity.running = false;
        	} 
	    	catch(Exception e) { 
	    	}
    	}
    }
}
