/*
 * Shows a seek bar that mirrors the music stream volume. onCreate reads the current and maximum
 * volume from the system audio service and sizes and positions the bar with them, and each
 * progress change writes the bar's value straight back to the stream.
 */
package com.selretro;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;

public class SelreTro_Option extends Activity 
{
	private AudioManager mAudioManager;
	private int MaxAudioVolume;
	private int mVolume;
	private SeekBar mSeekBarVolume;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selretro_option);
		
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		MaxAudioVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		mSeekBarVolume = (SeekBar)findViewById(R.id.SeekBarSound);
		// Setting the max to the stream's own maximum makes bar steps map one-to-one to volume
		// steps; for example, with a maximum of 15, progress 7 is volume 7.
		mSeekBarVolume.setMax(MaxAudioVolume);
		mSeekBarVolume.setProgress(mVolume);
		mSeekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				Log.d("SelreTro","fromUser : "+fromUser);
				Log.d("SelreTro","progress : "+progress);
				// The listener is attached after setProgress, so the initial value is not written
				// back; FLAG_PLAY_SOUND plays a tone at each new level.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
				
			}
		});
	}

}
