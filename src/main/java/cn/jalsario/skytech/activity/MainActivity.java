/*
 * Splash screen that works out the global scale and offsets for an 854 by 480 design and shows
 * splashlayout. After 500 ms it hands over to TypeActivity through SplashDelayTask and
 * MainActivityHandler.
 */
package cn.jalsario.skytech.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import cn.jalsario.skytech.config.Layout;

/*
 * This activity showing splash screen
 */
public class MainActivity extends RcHelicopter implements View.OnClickListener {

	public android.os.Handler handler = new MainActivityHandler(this);
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Calculate zoom ratio
		float width = (metrics.heightPixels > metrics.widthPixels) ? metrics.heightPixels : metrics.widthPixels;
		float height = (metrics.heightPixels > metrics.widthPixels) ? metrics.widthPixels : metrics.heightPixels;
		
		float scaleWidth = width / 854;
		float scaleHeight = height / 480;
		// The smaller ratio wins so the design fits, and the spare length on the other axis is
		// split evenly. For 800x480 the ratios are 0.937 and 1.0, so the scale is 0.937 and the
		// else branch gives offsetX = (480 - 449.7) / 2 ≈ 15.2 with offsetY = 0.
		Layout.scale = (scaleWidth > scaleHeight) ? scaleHeight : scaleWidth;
		
		if (scaleWidth > scaleHeight) {
			Layout.offsetY = (width - 854 * Layout.scale) / 2;
			Layout.offsetX = 0;
		}
		else {
			Layout.offsetX = (height - 480 * Layout.scale) / 2;
			Layout.offsetY = 0;
		}
		
		setContentView(R.layout.splashlayout);
		
        new Handler().postDelayed(new SplashDelayTask(this), 500);
	}

	@Override
	public void onClick(View v) {
		
	}

}
