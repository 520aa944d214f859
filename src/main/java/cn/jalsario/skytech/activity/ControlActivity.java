/*
 * Hosts the flight control screen. Volume keys adjust the music stream, and the shared
 * ControlPanel is disabled while paused and enabled on resume.
 */
package cn.jalsario.skytech.activity;

import android.media.AudioManager;
import android.os.Bundle;

import cn.jalsario.skytech.config.RuntimeCheck;
import cn.jalsario.skytech.view.ControlPanel;

public class ControlActivity extends RcHelicopter {
	
	/**
	 * setPanel must be called before the first onPause, which uses panel without a null check.
	 */
	private static ControlPanel panel = null;

	public static void setPanel (ControlPanel value) {
		panel = value;
	}
	
	@Override
	protected final void showExitDialog() {
		// While RuntimeCheck reports active, Back shows no exit prompt.
		if (!RuntimeCheck.isActive()) {
			super.showExitDialog();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(R.layout.controllayout);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ControlPanel.disable();
		panel.clearState();
			
	}


	@Override
	protected void onResume() {
		super.onResume();
		ControlPanel.enable();
	}

}
