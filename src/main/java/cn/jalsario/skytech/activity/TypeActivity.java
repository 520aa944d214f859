/*
 * Vehicle type menu that starts ControlActivity in TC mode when the toy helicopter is tapped, or
 * from an AutoStartTask thread about two seconds later. onClick and that thread share running,
 * launched and lock, so whichever takes the lock first launches and the other does nothing.
 */
package cn.jalsario.skytech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jalsario.skytech.config.Layout;

/*
 * This activity showing helicopter type menu
 */
public class TypeActivity extends RcHelicopter implements View.OnClickListener {
	
	ImageView toyHelicopterView;
	
	byte[] lock;
	
	boolean running;
	boolean launched;
	
	private Thread worker;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.typelayout);
		
		toyHelicopterView = (ImageView) findViewById(R.id.toyhelicopter);  
		toyHelicopterView.setOnClickListener(this);

		running = true;
		launched = false;
		// The lock must exist before the worker starts, because the worker synchronizes on it.
		lock = new byte[1];
		
		worker = new Thread(new AutoStartTask(this));
		worker.start();
	}

	@Override
	public void onClick(View v) {   
		String type = v.getTag().toString();
		
		synchronized (lock) {
			running = false;
			
			// The worker may already have launched, and a second launch would start
			// ControlActivity twice.
			if (launched) {
				return;
			}
			
			Intent intent = new Intent(this, ControlActivity.class);
	        
			Layout.vehicleType = type;
			Layout.controlMode="TC";
			
			startActivity(intent);
			finish();
			launched = true;
	        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		}
	}
	
}
