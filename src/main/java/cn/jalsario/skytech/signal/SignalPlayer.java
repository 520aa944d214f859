/*
 * Streams the encoded command as 16-bit stereo PCM at 48000 Hz on its own thread. create builds
 * the shared AudioTrack once and returns a player whose constructor starts it; run then keeps
 * asking SignalUtility for a fresh sample block and writing it. The loop goes on only while a
 * headset is plugged and ControlPanel.displayEnabled is true; otherwise it stops the track and
 * exits.
 */
package cn.jalsario.skytech.signal;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import cn.jalsario.skytech.receiver.HeadsetReceiver;
import cn.jalsario.skytech.view.ControlPanel;

// PCM signal playback
public final class SignalPlayer extends Thread{

	/**
	 * Static, so every player made by create writes to the same track.
	 */
	private static AudioTrack track;

	private boolean playing = true;

	private static boolean headphonesPlugged = false;

	private static int samplingRate = 48000;

	public static SignalPlayer create(){
		if(track == null){
			// The buffer is the smallest the platform accepts for this rate, channel layout and
			// sample format.
			int bufferSize = AudioTrack.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, samplingRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		}
		return new SignalPlayer();
	}

	private SignalPlayer(){
		// Each new player calls play on the shared track, so a track stopped by an earlier player
		// starts again before run is called.
		track.play();
	}

	public final void stopPlayback(){
		// Cleared before the track stops, so run leaves its loop on its next check of playing.
		playing = false;
		track.stop();
	}

	@Override
	public final void run(){
		while(playing){
			// Unplugging the headset or disabling the display ends the loop, because stopPlayback
			// clears playing.
			if(HeadsetReceiver.isPlugged() && ControlPanel.displayEnabled){
				// Each pass rebuilds the block from the current command bytes, so a control change
				// made on another thread reaches the output within one block.
				short[] data = SignalUtility.buildSignal();
				track.write(data, 0, data.length);
				track.flush();
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else{
				stopPlayback();
			}
		}
	}
}
