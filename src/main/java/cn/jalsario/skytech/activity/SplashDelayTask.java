/*
 * A delayed runnable from MainActivity that signals its handler to leave the splash screen.
 */
package cn.jalsario.skytech.activity;

final class SplashDelayTask
    implements Runnable
{
	final MainActivity activity;
	
    SplashDelayTask (MainActivity mainactivity){
        activity = mainactivity;
    }

    public final void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
