package com.selretro;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a small mute icon in a container while the music stream is at 0 and removes it otherwise;
 * the icon is found by its "MUTE" tag.
 */
public class SelretroUtils
{
	public static void addMuteView(Context context,FrameLayout  parentView)
	{
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int mVolume = audioManager.getStreamVolume ( AudioManager.STREAM_MUSIC );
		
		// A null container is ignored in both branches.
		if(mVolume <= 0 && parentView != null)
		{
			// only one mute icon at a time
			if(parentView.findViewWithTag("MUTE") == null)
			{
				ImageView imageViewMute = new ImageView(context);
				imageViewMute.setTag("MUTE");
				imageViewMute.setImageResource(R.drawable.silent_mode);
				// Icon is fixed at 20 by 20 pixels.
				parentView.addView(imageViewMute,20,20);
			}
		}
		else if(parentView != null)
		{
			// Removing stops the loop at once, so shifting child indexes after removeViewAt cannot
			// skip or overrun.
			int count = parentView.getChildCount();
			for(int index = 0 ; index < count ;index++)
			{
				try
				{
					View view = parentView.getChildAt(index);
					// Untagged children throw here and are skipped by the catch below.
					if(view.getTag().toString().compareTo("MUTE") == 0)
					{
						parentView.removeViewAt(index);
						break;
					}
				}
				catch(NullPointerException ne)
				{
					// yes exception is handled
					// need to check this as we are trying to get tag from view
					// on some occasion tag will not exist on view
				}
			}
		}
	}
	
	/**
	 * Same logic as the FrameLayout version; both must be changed together.
	 */
	public static void addMuteView(Context context,LinearLayout  parentView)
	{
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int mVolume = audioManager.getStreamVolume ( AudioManager.STREAM_MUSIC );
		
		// The icon is appended after the existing children of the linear layout.
		if(mVolume <= 0 && parentView != null)
		{
			// only one mute icon at a time
			if(parentView.findViewWithTag("MUTE") == null)
			{
				ImageView imageViewMute = new ImageView(context);
				imageViewMute.setTag("MUTE");
				imageViewMute.setImageResource(R.drawable.silent_mode);
				parentView.addView(imageViewMute,20,20);
			}
		}
		else if(parentView != null)
		{
			int count = parentView.getChildCount();
			for(int index = 0 ; index < count ;index++)
			{
				try
				{
					View view = parentView.getChildAt(index);
					if(view.getTag().toString().compareTo("MUTE") == 0)
					{
						parentView.removeViewAt(index);
						break;
					}
				}
				catch(NullPointerException ne)
				{
					// yes exception is handled
					// need to check this as we are trying to get tag from view
					// on some occasion tag will not exist on view
				}
			}
		}
	}
}
