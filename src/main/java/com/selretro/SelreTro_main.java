/*
 * Splash screen: onCreate fades in the main layout, adds the mute icon when the music stream is
 * silent, and plays a startup sound through the mMediaPlayer field. The first touch-down opens the
 * start menu and finishes this activity. onDestroy releases the player, so the player lives from
 * onCreate to onDestroy.
 */
package com.selretro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

/**
 * The Class SelreTro_main.
 */
public class SelreTro_main extends Activity
{
	private FrameLayout mFrameLayout_main_page;
	/**
	 * Set by MediaPlayer.create in onCreate and released in onDestroy.
	 */
	private MediaPlayer mMediaPlayer = null;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.main);
		 LayoutAnimationController mLayoutAnimationController = AnimationUtils.loadLayoutAnimation(this,
                 R.anim.layout_fade);
		 mFrameLayout_main_page = (FrameLayout)findViewById(R.id.FrameLayout_main_page);
		 mFrameLayout_main_page.setLayoutAnimation(mLayoutAnimationController);
		 
		 // MediaPlayer.create returns a player that is already prepared, so start can be called
		 // directly; the catch keeps a start in the wrong state from ending the activity.
		 mMediaPlayer = MediaPlayer.create(this, R.raw.startup);
		 SelretroUtils.addMuteView(this, mFrameLayout_main_page);
		 try 
		 {
			mMediaPlayer.start();
		 }
		 catch (IllegalStateException e) 
		 {
			e.printStackTrace();
		 }
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			    {
			     Intent i = new Intent(SelreTro_main.this, SelreTro_start.class);
			     startActivity(i);
			     // reset stops the sound at once, before finish; the release in onDestroy still
			     // follows.
			     mMediaPlayer.reset();
			     finish();
			     break;
			    }
		}
		// Every event, the handled touch-down included, returns the superclass result.
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDestroy()
	{
		// Whether the splash was left by a touch or by Back, the startup sound stops here.
		mMediaPlayer.release();
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		setContentView(R.layout.main);
		super.onConfigurationChanged(newConfig);
		
	}
}
