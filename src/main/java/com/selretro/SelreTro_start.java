/*
 * Main menu: onCreate inflates the menu, wires the start, option, help and exit buttons, and reads
 * the music stream's current and maximum volume into fields. onResume refreshes the mute icon on
 * the wrapper frame. The volume keys are handled here, stepping the music stream by one and
 * refreshing the icon each time. onKeyDown relies on setAudios having set mAudioManager and on
 * onResume having set parentView.
 */
package com.selretro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The Class SelreTro_start.
 */
public class SelreTro_start extends Activity
{
	
	private AudioManager mAudioManager;
	private int MaxAudioVolume = 0;
	/**
	 * The initial 3 is replaced in setAudios and re-read on each volume key press, so it never
	 * sets the volume itself.
	 */
	private int mVolume = 3;
	
	View mButton_start;
	View mButton_option;
	View mButton_help;
	View mButton_exit;
	FrameLayout parentView;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_start);
		setButtonClickListner();
		setAudios();
	}

	/**
	 * Sets the button click listner.
	 */
	private void setButtonClickListner()
	{
		mButton_start = findViewById(R.id.Button_main_start);
		mButton_option = findViewById(R.id.Button_main_option);
		mButton_help = findViewById(R.id.Button_main_help);
		mButton_exit = findViewById(R.id.Button_main_exit);
		
		mButton_start.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(SelreTro_start.this , SelreTroSelectGame.class);
				startActivity(intent);
			}
		});
		
		mButton_option.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(SelreTro_start.this , SelreTro_Option.class);
				startActivity(intent);
			}
		});
		
		// The button is disabled, so touches do not reach the empty listener below.
		mButton_help.setEnabled(false);
		mButton_help.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
			}
		});
		
		mButton_exit.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				SelreTro_start.this.finish();
			}
		});
	}

	
	@Override
	protected void onResume() 
	{
		super.onResume();
		parentView = (FrameLayout)findViewById(R.id.FrameLayoutMainMenuWrapped);
		// Runs on each return to the menu, for example after the option screen muted the stream,
		// so the icon matches the current volume.
		SelretroUtils.addMuteView(SelreTro_start.this, parentView);
	}
	
	private void setAudios()
	{
		mAudioManager = (AudioManager) getSystemService (Context.AUDIO_SERVICE );
		mVolume = mAudioManager.getStreamVolume ( AudioManager.STREAM_MUSIC );
		MaxAudioVolume = mAudioManager.getStreamMaxVolume ( AudioManager.STREAM_MUSIC);
		Log.d("","MaxAudioVolume : "+MaxAudioVolume);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// the volume may have been changed elsewhere (e.g. the option screen)
			mVolume = mAudioManager.getStreamVolume ( AudioManager.STREAM_MUSIC );
			// Example: at volume 0, a down press gives -1, which is clamped back to 0, so the
			// stream stays silent and the mute icon stays.
			if ( keyCode == KeyEvent . KEYCODE_VOLUME_DOWN)
			{
			    -- mVolume ;
			    if(mVolume < 0)
			    {
			    	mVolume = 0;
			    }
			    // FLAG_SHOW_UI shows the system volume panel; returning true keeps the superclass
			    // from handling the key too.
			    mAudioManager.setStreamVolume (AudioManager . STREAM_MUSIC , mVolume , AudioManager . FLAG_SHOW_UI  |AudioManager.FLAG_PLAY_SOUND);
			    SelretroUtils.addMuteView(SelreTro_start.this, parentView);
			    return  true ;
			}
			else if ( keyCode == KeyEvent . KEYCODE_VOLUME_UP)
			{
			    ++ mVolume ; 
			    // The volume is clamped at the maximum read in setAudios; for example, 15 stays 15
			    // when Up is pressed at full volume.
			    if(mVolume > MaxAudioVolume)
			    {
			    	mVolume = MaxAudioVolume;
			    }
			    mAudioManager.setStreamVolume (AudioManager . STREAM_MUSIC , mVolume , AudioManager . FLAG_SHOW_UI  |AudioManager.FLAG_PLAY_SOUND);
			    SelretroUtils.addMuteView(SelreTro_start.this, parentView);
			    return  true ;
			}
		}
		// Other keys fall through to the default behaviour, for example Back finishing the
		// activity.
		return super.onKeyDown(keyCode, event);
	}
}
