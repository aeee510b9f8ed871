/*
 * Runs a random pick over eight labelled buttons, driven by the mImageFlag state and delayed
 * Handler tasks. A start tap in NONE calls firstTouch, which sets RUN and locks label editing; a
 * 4000 ms task then moves the flag to DELAY. A start tap in DELAY calls defaultLocation_Spit,
 * which draws a title from mArrayList_default and reveals the matching image. Both answers in the
 * follow-up dialog end in autoFinish, which sets RUN again and closes the activity after 4200 ms.
 * Labels are changed only through the DIALOG_CHANGE_SELECTOR dialog, using the button index stored
 * in mPushCheck.
 */
package com.selretro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * Direction game: the player labels eight buttons around a center, taps start to run a 4 s
 * countdown, then taps again. A random label is picked, its splash image is shown, and a dialog
 * offers to pick again or keep the result; either answer finishes the activity 4.2 s later.
 */
public class SelreTro_Game_SpitDirection extends Activity {
	
	private FrameLayout parentFrameLayout;

	private Button mButton_startbutton;
	/**
	 * Indexed by the position constants LEFT_TOP through RIGHT_BOTTOM (0 to 7);
	 * defaultLocation_Spit maps each index to one compass image.
	 */
	private Button mButtons[];
	
	private ImageView mImageView_countdown_hit;
	private ImageView mImageView_splash_small;
	
	private TextView   mTextView_game_main_string;
	private EditText   mEditText_dialog;
	
	
	// Enum
	private final int 
	LEFT_TOP = 0,
	CENTER_TOP = 1,
	RIGHT_TOP = 2,
	LEFT_CENTER = 3,
	RIGHT_CENTER = 4,
	LEFT_BOTTOM = 5,
	CENTER_BOTTOM = 6,
	RIGHT_BOTTOM = 7,
	
	DIALOG_CHANGE_SELECTOR = 0,
	DIALOG_SELECT_AGAIN = 1,
	DIALOG_RESULT_AGAIN = 2;
	
	
	// Init Value Define
	private int NONE = 0;
	/**
	 * Values for mImageFlag. The start button acts only in NONE (start the countdown) and DELAY
	 * (draw); in RUN a timer is pending and taps are ignored.
	 */
	private int DELAY = 1;
	private int RUN = 3;

	/**
	 * Index of the button whose edit dialog was opened last; read by the OK handler, because the
	 * managed dialog is built once and cannot capture an index itself.
	 */
	private int mPushCheck = 0;
	private int mImageFlag = NONE;
	/**
	 * mLabelsCleared tracks whether the default labels have been wiped by the first edit; the
	 * first OK in the edit dialog clears all eight labels and the list.
	 */
	private boolean mLabelsCleared = false;
	/**
	 * Set by firstTouch and never cleared, so label editing stays disabled for the rest of this
	 * activity.
	 */
	private boolean mLock = false;
	
	// title
	private String mTitle;
	/**
	 * Title from the first draw, kept so the result dialog can show it as "Before".
	 */
	private String mTitle_First;
	
	/**
	 * Pool for the random draw; it starts with the eight layout labels, and each OK in the edit
	 * dialog appends one entry, so a text added twice is drawn twice as often.
	 */
	private ArrayList<String> mArrayList_default = new ArrayList<String>();
	private Random mRandom = new Random();
	
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Created while the activity is constructed on the UI thread, so the postDelayed tasks run on
	 * that thread and can touch views.
	 */
	private Handler mHandler = new Handler();
	
	//Animation
	private AnimationDrawable frameCountAnimation = new AnimationDrawable();
	
	//Volume
	private AudioManager mAudioManager	 = null;
    private int      	 MaxAudioVolume  = 0;
    private int     	 mVolume       = 3;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.game_main);
		
		//setting Audio
		setAudios();
		
		mButton_startbutton = (Button)findViewById(R.id.Button_Location_start);
		mImageView_countdown_hit = (ImageView)findViewById(R.id.ImageView_countdown_hit);
		mTextView_game_main_string = (TextView)findViewById(R.id.TextView_game_main_string);
		parentFrameLayout = (FrameLayout)findViewById(R.id.FrameLayout_game_main_parent);
		
		SelretroUtils.addMuteView(SelreTro_Game_SpitDirection.this, parentFrameLayout);
		mButton_startbutton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// NONE starts the countdown and DELAY draws; RUN, during the countdown or the
				// finish delay, does nothing.
				if (mImageFlag == NONE) {
					firstTouch();	
				} else if(DELAY == mImageFlag) {
					// Hiding the start button means the draw can be triggered only once.
					mImageView_countdown_hit.setVisibility(View.GONE);
					mButton_startbutton.setVisibility(View.GONE);
					defaultLocation_Spit();
					soundEffect();
					// The draw and sound run before the dialog, so mTitle is already set when its
					// buttons are pressed.
					showDialog(DIALOG_SELECT_AGAIN);
					
				}
				
			}
		});
		
		mButtons = new Button[8];
		
		mButtons[LEFT_TOP] = (Button)findViewById(R.id.Button_Location_leftTop);
		mButtons[CENTER_TOP] = (Button)findViewById(R.id.Button_Location_centerTop);
		mButtons[RIGHT_TOP] = (Button)findViewById(R.id.Button_Location_rightTop);
		mButtons[LEFT_CENTER] = (Button)findViewById(R.id.Button_Location_leftCenter);
		mButtons[RIGHT_CENTER] = (Button)findViewById(R.id.Button_Location_rightCenter);
		mButtons[LEFT_BOTTOM] = (Button)findViewById(R.id.Button_Location_leftBottom);
		mButtons[CENTER_BOTTOM] = (Button)findViewById(R.id.Button_Location_centerBottom);
		mButtons[RIGHT_BOTTOM] = (Button)findViewById(R.id.Button_Location_rightBottom);
		
		// Seeds the pool with the layout's initial labels in index order and gives each listener
		// its own index.
		for (int i = 0; i < 8; i++) {
			mArrayList_default.add(mButtons[i].getText().toString());
			AddButtonsOnClickListener(mButtons[i], i);
		}
		
		mImageView_splash_small = (ImageView)findViewById(R.id.ImageView_splash_small);
		
	}
	
	/**
	 * The final ButtonIndex is captured by each listener, so all eight buttons share one edit
	 * dialog and differ only in the index they store in mPushCheck.
	 */
	private void AddButtonsOnClickListener(Button button, final int ButtonIndex) {
		
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Once firstTouch has set mLock, label taps no longer open the editor.
				if (mLock == false) {
					mPushCheck = ButtonIndex;
					showDialog(DIALOG_CHANGE_SELECTOR);
				}
				
			}
		});
	}
	
	/**
	 * Starts the frame animation on the start button's background, sets RUN and locks editing.
	 * After 4000 ms it resets the sound, swaps in the static splash background and moves the flag
	 * to DELAY.
	 */
	private void firstTouch() {
		
		soundEffect();
		
		
		mButton_startbutton.setText("");
		mTextView_game_main_string.setText("");
		mImageView_splash_small.setVisibility(View.VISIBLE);
		
		mButton_startbutton.setBackgroundResource(R.anim.count_animation);
		// The cast requires count_animation to be an animation-list drawable; getBackground
		// returns the drawable set on the line before.
		frameCountAnimation = (AnimationDrawable)mButton_startbutton.getBackground();
		frameCountAnimation.start();
		
		mImageFlag = RUN;
		mLock = true;
		
		mHandler.postDelayed(new Runnable() {
			
			public void run() {
				soundReset();
				mImageView_splash_small.setVisibility(View.GONE);
				mButton_startbutton.setBackgroundResource(R.drawable.splash_small);
				// Only after this does a start tap trigger the draw.
				mImageFlag = DELAY;
			}
		}, 4000);
	}
	
	/**
	 * Called by both answers of DIALOG_SELECT_AGAIN. Setting RUN keeps the start handler inert,
	 * the toast shows the final title, and the activity closes 4200 ms later.
	 */
	private void autoFinish() {
		
		mImageFlag = RUN;
		Toast.makeText(this, mTitle, Toast.LENGTH_LONG).show();
		
		mHandler.postDelayed(new Runnable() {
			
			public void run() {
				soundReset();
				SelreTro_Game_SpitDirection.this.finish();
			}
		}, 4200);
	}
	
	/**
	 * Draws uniformly from the pool and shows the image for every button whose text equals the
	 * title, so two buttons with the same label both show their images. Images from an earlier
	 * draw are not hidden here, so after a redraw both the earlier and the new direction stay
	 * visible.
	 */
	private void defaultLocation_Spit() {
		
		// The list is never empty here: the first OK clears it but adds the entered label at once.
		mTitle = mArrayList_default.get(mRandom.nextInt(mArrayList_default.size()));
		
		// Example: with pool ["A", "B"] and nextInt(2) returning 1, the title is "B"; if only
		// mButtons[4] reads "B", the E image is shown.
		for (int i = 0; i < 8; i++) {
			String mText = mButtons[i].getText().toString();
			
			if (mText.equals(mTitle)) {
				switch (i) {
				case CENTER_TOP:
					findViewById(R.id.ImageView_splash_small01_N).setVisibility(View.VISIBLE);
					break;
				
					
				case RIGHT_TOP:
					findViewById(R.id.ImageView_splash_small01_NE).setVisibility(View.VISIBLE);
					break;
				
				
				case RIGHT_CENTER:
					findViewById(R.id.ImageView_splash_small01_E).setVisibility(View.VISIBLE);
					break;
				
				case RIGHT_BOTTOM:
					findViewById(R.id.ImageView_splash_small01_SE).setVisibility(View.VISIBLE);
					break;
				
				case CENTER_BOTTOM:
					findViewById(R.id.ImageView_splash_small01_S).setVisibility(View.VISIBLE);
					break;
				
				case LEFT_BOTTOM:
					findViewById(R.id.ImageView_splash_small01_SW).setVisibility(View.VISIBLE);
					break;
				case LEFT_CENTER :
					findViewById(R.id.ImageView_splash_small01_W).setVisibility(View.VISIBLE);
					break;
					
				case LEFT_TOP :
					findViewById(R.id.ImageView_splash_small01_NW).setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
			
		}
		
	}
	
	/**
	 * Any exception, including a null player from MediaPlayer.create, is caught and logged, so a
	 * failed sound does not stop the game flow.
	 */
	private void soundEffect() {
		
		try {
			if (mMediaPlayer != null) {
				// The previous player is stopped and released before a new one is created for
				// each effect.
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			mMediaPlayer = MediaPlayer.create(this, R.raw.chatem);
			
			mMediaPlayer.start();
				
			Log.d("SelreTro", "sound runned");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * reset returns the player to its idle state without releasing it; it is released by the next
	 * soundEffect or by onDestroy.
	 */
	private void soundReset() {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released here, and cleared so a timer still pending finds no player to reset.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	/**
	 * Sets the chosen button's label and appends the same text to the pool.
	 */
	private void changeArrayList(int ArrayIndex) {
		
		//Text변경
		mButtons[ArrayIndex].setText(mEditText_dialog.getText().toString());
		
		//ArrayList에 추가
		mArrayList_default.add(mEditText_dialog.getText().toString());
		
		// The managed dialog and its field are reused, so the field is cleared here to make the
		// next edit open empty.
		mEditText_dialog.setText("");
	}
	
	

	@Override
	protected Dialog onCreateDialog(int id) {
		
		AlertDialog dialog = null;
		
		switch (id) {
		
		// Inflated only once, so mEditText_dialog refers to this single field for every later
		// show.
		case DIALOG_CHANGE_SELECTOR:
			
			LayoutInflater mInflater =  LayoutInflater.from(SelreTro_Game_SpitDirection.this);
			View mGame_main_dialog = mInflater.inflate(R.layout.game_main_dialog, null);
			
			mEditText_dialog = (EditText) mGame_main_dialog.findViewById(R.id.EditText_game_main_dialog);

			dialog = new AlertDialog.Builder(SelreTro_Game_SpitDirection.this)
			.setTitle("INPUT TEXT")
			.setView(mGame_main_dialog)
			.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						
						// Example of a first OK: press button 2, type "X" and press OK; all eight
						// labels are blanked and the pool is emptied, then button 2 reads "X" and
						// the pool is ["X"].
						if (!mLabelsCleared) {
							
							mLabelsCleared = true;
							
							for(int i = 0; i < 8; i++) {
								mButtons[i].setText("");
							}
							
							
							mArrayList_default.clear();
							
						}
						
						changeArrayList(mPushCheck);
						
					}
				})
			.setNegativeButton(
				"Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						
						// Cancel resets mLabelsCleared when labels exist, so the next OK wipes all
						// labels and the list again.
						if (mArrayList_default.isEmpty()) {
							// Nothing has been entered yet, so only the field is cleared.
							mEditText_dialog.setText("");
						}else {
							mLabelsCleared = false;
						}
					}
				})
			.create();
			
		break;
		
		case DIALOG_SELECT_AGAIN:
		
			dialog = new AlertDialog.Builder(SelreTro_Game_SpitDirection.this)
				.setTitle(R.string.game_main_dialog_reverse_title)
				.setPositiveButton(R.string.game_main_dialog_reverse,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Keeps the first title for the Before/After message; the redraw
								// may return the same title.
								mTitle_First = mTitle;
								
								defaultLocation_Spit();
								
								// This path runs at most once, because autoFinish follows and the
								// start button is already hidden, so the result message is built
								// from the current titles.
								showDialog(DIALOG_RESULT_AGAIN);
								
								soundEffect();
								autoFinish();
								
							}
						})
				.setNegativeButton(R.string.game_main_dialog_result,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
									
										// The dialog is shown only after defaultLocation_Spit has
										// set mTitle.
										if (mTitle.length() != 0) {
											autoFinish();
										}
										
									}
								}).create();
			break;
		
		case DIALOG_RESULT_AGAIN:
			
			// The message text is fixed when the dialog is first created.
			dialog = new AlertDialog.Builder(SelreTro_Game_SpitDirection.this)
			.setMessage("Before : " + mTitle_First + "\n" + "After : " + mTitle)
			.create();
			
		break;
	
	default:
		break;
	}
		// For an unknown id, the method returns null.
		return dialog;
	}
	
 	/**
 	 * Caches the manager, current volume and stream maximum that onKeyDown relies on; it must run
 	 * before any key press.
 	 */
 	private void setAudios() {

         //AudioManager 등록
         mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);

         //현재 Sound 상태 구함
         mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

         //Sound Max상태 구함
         MaxAudioVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         Log.d("", "MaxAudioVolume : " + MaxAudioVolume);  
	}
 
 /**
  * Works the same way as on the selection screen: read the current volume, step it by one, clamp
  * it to the range from 0 to MaxAudioVolume, and apply it.
  */
 public boolean onKeyDown( int keyCode, KeyEvent msg )
 {
     int action = msg.getAction();

     if( action == KeyEvent.ACTION_DOWN )
     {
         // the volume may have been changed elsewhere while this screen was paused
         mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         switch( keyCode )
         {
         //down
         case KeyEvent.KEYCODE_VOLUME_DOWN:
         {
             //~0까지
             mVolume--;
             // Example: a down press at 0 gives -1, which is clamped back to 0.
             if( mVolume < 0 )
                 mVolume = 0;
             
             // Returning true consumes the key, so the system does not apply a second volume step.
             mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );
             
             SelretroUtils.addMuteView(SelreTro_Game_SpitDirection.this, parentFrameLayout);
             
             return true;
         }

         //up
         case KeyEvent.KEYCODE_VOLUME_UP:
         {
             //max까지
             mVolume++;
             // Example: with a maximum of 15, an up press at 15 stays at 15.
             if( mVolume > MaxAudioVolume )
                 mVolume = MaxAudioVolume;
             
             mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );
             
             SelretroUtils.addMuteView(SelreTro_Game_SpitDirection.this, parentFrameLayout);
             
             return true;
         }
         }
     }

     // Any key other than the two volume keys falls through to the default handling.
     return super.onKeyDown( keyCode, msg );
 }

}
