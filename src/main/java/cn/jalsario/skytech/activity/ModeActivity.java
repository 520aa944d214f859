/*
 * Control mode menu in which four image views share one click handler that reads each view's tag.
 * A tag of help opens HelpActivity, a tag of return opens TypeActivity, and any other tag is
 * stored as Layout.controlMode before ControlActivity opens. The menu finishes itself in each
 * case.
 */
package cn.jalsario.skytech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jalsario.skytech.config.Layout;

/*
 * This activity showing control mode menu
 */
public class ModeActivity extends RcHelicopter implements View.OnClickListener {
	
	private ImageView tcModeView;
	private ImageView mcModeView;
	private ImageView helpView;
	private ImageView returnView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.modelayout);
		
		tcModeView = (ImageView) findViewById(R.id.tcMode);  
		tcModeView.setOnClickListener(this);
		
		mcModeView = (ImageView) findViewById(R.id.mcMode); 
		mcModeView.setOnClickListener(this);
		
		helpView = (ImageView) findViewById(R.id.imgHelp); 
		helpView.setOnClickListener(this);
		
		returnView = (ImageView) findViewById(R.id.imgRtn); 
		returnView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Every clickable view here needs a tag, or toString throws.
		String mode =v.getTag().toString();
		
		Intent intent = new Intent(this, ControlActivity.class);
		
        if (mode.equalsIgnoreCase("help")) {
        	intent = new Intent(this, HelpActivity.class);
        }
        else if (mode.equalsIgnoreCase("return")) {    
        	intent = new Intent(this, TypeActivity.class);
        }
        else {
        	// The tag text is stored exactly as written, with its original case.
        	Layout.controlMode=mode;
        }
			
		startActivity(intent);
		finish();
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}
}
