/*
 * A custom alert dialog whose picture and buttons depend on a type name given at construction,
 * matched against DialogType. onCreate inflates alertdialog, picks the image and places the OK and
 * Cancel buttons from decoded bitmap sizes; onClick then acts on the tapped button's tag. OK on
 * the exit prompt ends the whole process, OK on the no-plugin or volume prompt closes the dialog,
 * and any other button closes it.
 */
package cn.jalsario.skytech.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jalsario.skytech.activity.R;

public final class PromptDialog extends AlertDialog implements View.OnClickListener {

	private ImageButton okButton;
	private ImageButton cancelButton;
	private ImageView imageView;
	Context context;
	String typeName = "";
	
	public PromptDialog(Context context,String typeName) {
		super(context, R.style.dialog);
		this.context = context;
		this.typeName = typeName;
	}

	@Override
	public final void onClick(View view) {		
		
		if (view.getTag().toString().equalsIgnoreCase("ok")) {
			// Upper-casing lets exit or Exit match. An unrecognized name gives NOVALUE, where OK
			// does nothing and the dialog stays open.
			switch (DialogType.fromName(typeName.toUpperCase())) {
			case EXIT:
				// This ends the app outright rather than only closing the dialog.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				break;
			case NOPLUGIN:
				dismiss();
				break;
			case MAXVOLUME:
				dismiss();
				break;
			case NOVALUE:
				break;
			}
		}
		else {
			// Any tag other than ok, including Cancel, just closes the dialog.
			dismiss();
		}
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.alertdialog);
		
		okButton = (ImageButton) this.findViewById(R.id.btnOK);         
		cancelButton = (ImageButton) this.findViewById(R.id.btnCancel);
		imageView = (ImageView) this.findViewById(R.id.imgView);
		
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
       
        switch (DialogType.fromName(typeName.toUpperCase())) {
			case EXIT:
				imageView.setImageResource(R.drawable.alertdialog_exit);
				// These bitmaps are used only to read pixel sizes for the button margins.
				Bitmap bitmapExit = BitmapFactory.decodeResource(context.getResources(), R.drawable.alertdialog_exit);
				Bitmap bitmapOk = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_ok);
				Bitmap bitmapCancel = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_cancel);

				// Both buttons sit one thirteenth of the image height from the top, with OK
				// centred at three quarters of the width and Cancel at one quarter. For a 520x260
				// image and 100-wide buttons, top is 20, OK left is 340 and Cancel left is 80.
				int topMarginOk = bitmapExit.getHeight() / 13;
				int leftMarginOk = bitmapExit.getWidth() * 3/4 - bitmapOk.getWidth() / 2;
				// Each button takes the decoded bitmap's width and height.
				RelativeLayout.LayoutParams paramsOk = new RelativeLayout.LayoutParams(bitmapOk.getWidth(),bitmapOk.getHeight());
				paramsOk.leftMargin = leftMarginOk;
				paramsOk.topMargin = topMarginOk;
				okButton.setLayoutParams(paramsOk);
				
				int topMarginCancel = bitmapExit.getHeight() / 13;
				int leftMarginCancel = bitmapExit.getWidth() / 4 - bitmapCancel.getWidth() / 2;
				RelativeLayout.LayoutParams paramsCancel = new RelativeLayout.LayoutParams(bitmapCancel.getWidth(),bitmapCancel.getHeight());
				paramsCancel.leftMargin = leftMarginCancel;
				paramsCancel.topMargin = topMarginCancel;
				cancelButton.setLayoutParams(paramsCancel);
				break;
			case NOPLUGIN:
				imageView.setImageResource(R.drawable.alertdialog_noplugin);
				Bitmap bitmapNoPlugin = BitmapFactory.decodeResource(context.getResources(), R.drawable.alertdialog_noplugin);
				Bitmap bitmapOkNoPlugin = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_ok);

				int topMarginNoPlugin = bitmapNoPlugin.getHeight() / 13;
				// The single OK button is centred: half the image width minus half the button
				// width.
				int leftMarginNoPlugin = bitmapNoPlugin.getWidth() / 2 - bitmapOkNoPlugin.getWidth() / 2;
				RelativeLayout.LayoutParams paramsNoPlugin= new RelativeLayout.LayoutParams(bitmapOkNoPlugin.getWidth(),bitmapOkNoPlugin.getHeight());
				paramsNoPlugin.leftMargin = leftMarginNoPlugin;
				paramsNoPlugin.topMargin = topMarginNoPlugin;
				okButton.setLayoutParams(paramsNoPlugin);
				
				// INVISIBLE hides Cancel but keeps its layout space, unlike GONE.
				cancelButton.setVisibility(View.INVISIBLE);
				break;
			case MAXVOLUME:
				imageView.setImageResource(R.drawable.alertdialog_volume);
				Bitmap bitmapVolume = BitmapFactory.decodeResource(context.getResources(), R.drawable.alertdialog_volume);
				Bitmap bitmapOkVolume = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_ok);
				
				int topMarginVolume = bitmapVolume.getHeight() / 13;
				int leftMarginVolume = bitmapVolume.getWidth() / 2 - bitmapOkVolume.getWidth() / 2;
				RelativeLayout.LayoutParams paramsVolume = new RelativeLayout.LayoutParams(bitmapOkVolume.getWidth(),bitmapOkVolume.getHeight());
				paramsVolume.leftMargin = leftMarginVolume;
				paramsVolume.topMargin = topMarginVolume;
				okButton.setLayoutParams(paramsVolume);	
				
				// As with the no-plugin prompt, only OK stays visible.
				cancelButton.setVisibility(View.INVISIBLE);
				break;
			// NOVALUE keeps the layout's default image and button positions.
			case NOVALUE:
				break;
		}

        // Touching outside closes the dialog, which has the same effect as Cancel.
        setCanceledOnTouchOutside(true);
	}
}
