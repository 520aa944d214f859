/*
 * Shows the help pages in a Gallery. Tapping the return image goes back to ControlActivity with a
 * slide animation.
 */
package cn.jalsario.skytech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

public class HelpActivity extends RcHelicopter implements View.OnClickListener {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.helplayout);

        Gallery g = (Gallery) findViewById(R.id.helpGallery);
        g.setAdapter(new HelpGalleryAdapter(this,this));
        // The adapter lists help05 down to help01, so selecting the last position (4) opens on
        // help01.
        g.setSelection(g.getAdapter().getCount()-1);
        
        ImageView iv = (ImageView) findViewById(R.id.helpRtn);
        iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(this, ControlActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}
}
