/*
 * Menu screen that starts the direction game or shows a placeholder dialog for the throw game, and
 * handles the volume keys itself. onCreate calls setViews, which inflates the layout, passes the
 * frame to SelretroUtils.addMuteView and wires both buttons. It then calls setAudios, which caches
 * the AudioManager and the stream maximum. onKeyDown depends on setAudios having run first,
 * because it uses mAudioManager and MaxAudioVolume.
 */
package com.selretro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class SelreTroSelectGame extends Activity {
	
	private FrameLayout parentView;
	
	private Button buttonSelreTro;
	
	private Button buttonSelreTroThrow;
	
	/**
	 * Dialog id for showDialog; onCreateDialog builds this dialog only on its first show, and
	 * later showDialog calls reuse the same instance.
	 */
	private final int DIALOG_SELRETRO_COMMINGSOON = 0;
	
	 private AudioManager mAudioManager	 = null;
     /**
      * Upper clamp for the volume-up key, read from getStreamMaxVolume in setAudios.
      */
     private int     MaxAudioVolume 	 = 0;
     private int     mVolume 			 = 3;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setViews();
		
		//setting Audio
		setAudios();
		
	}
	
	/**
	 * Called from onCreate and again on a configuration change; setContentView replaces every
	 * view, so parentView and both button listeners must be bound again each time.
	 */
	private void setViews() {
		
		setContentView(R.layout.game_select);
		
		parentView = (FrameLayout)findViewById(R.id.FrameLayoutGameSelectWraped);
		
		SelretroUtils.addMuteView(SelreTroSelectGame.this, parentView);
		
		setButton();
	}
	
	private void setButton() {
		//SpitDirectionButton
		buttonSelreTro = (Button)findViewById(R.id.ButtonSelretroDirection);
		// startActivity is called without finish, so this menu stays below the game and back
		// returns here.
		buttonSelreTro.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(SelreTroSelectGame.this,SelreTro_Game_SpitDirection.class);
		
				// 액티비티 실행
				startActivity(intent);
			}
		});
		
		//SpitThrowButton
		buttonSelreTroThrow = (Button)findViewById(R.id.ButtonSelretroThrow);
		buttonSelreTroThrow.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				// The throw game has no screen of its own; this button only opens the placeholder
				// dialog.
				showDialog(DIALOG_SELRETRO_COMMINGSOON);
				
			}
		});
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Runs on every return to the foreground, including back from the direction game, so
	    // addMuteView is called again after volume changes made on other screens.
	    parentView = (FrameLayout)findViewById(R.id.FrameLayoutGameSelectWraped);
	    SelretroUtils.addMuteView(SelreTroSelectGame.this, parentView);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog;
		
		switch (id) {
		
			case DIALOG_SELRETRO_COMMINGSOON:
				//AlertDialog<SelreTroThrow 관련>
				dialog = new AlertDialog.Builder(SelreTroSelectGame.this)
				.setTitle("Comming Soon..")
				.setMessage("It will update next version.")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
								int whichButton) {
								// dismissDialog hides the dialog but keeps it cached, so the next
								// showDialog reuses it rather than building it again.
								dismissDialog(DIALOG_SELRETRO_COMMINGSOON);
			}})
			.create();
			break;
					
			default:
				// Any other id goes to the default Activity handling, which returns null.
				dialog = super.onCreateDialog(id);
				break;
		}
				
		
		return dialog;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Inflates a fresh layout for the new configuration and binds the fields and listeners to
		// the new views.
		setViews();
		
		super.onConfigurationChanged(newConfig);
	}
	
	
	

 	/**
 	 * mVolume starts from the current music stream volume instead of the field's default of 3;
 	 * the key handlers read it again before each step.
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

	public boolean onKeyDown( int keyCode, KeyEvent msg )
     {
         int action = msg.getAction();
	
         // Only the two volume keys are consumed here; every other key goes to the default
         // handling at the end.
         if( action == KeyEvent.ACTION_DOWN )
         {
             // the volume may have been changed elsewhere (e.g. in the direction game)
             mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
             switch( keyCode )
             {
             //down
             case KeyEvent.KEYCODE_VOLUME_DOWN:
             {
                 //~0까지
                 mVolume--;
                 // Example: at volume 0 a down press gives -1, which is clamped back to 0, so the
                 // stream is set to 0 again.
                 if( mVolume < 0 )
                     mVolume = 0;
                 
                 // FLAG_SHOW_UI shows the system volume panel and FLAG_PLAY_SOUND plays the
                 // feedback tone. Returning true consumes the key, so the system does not change
                 // the volume a second time.
                 mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );
                 
                 SelretroUtils.addMuteView(SelreTroSelectGame.this, parentView);
                 
                 return true;
             }

             //up
             case KeyEvent.KEYCODE_VOLUME_UP:
             {
                 //max까지
                 mVolume++;
                 // Example: with a maximum of 15 and a current volume of 15, up gives 16, which is
                 // clamped back to 15.
                 if( mVolume > MaxAudioVolume )
                     mVolume = MaxAudioVolume;
                 
                 mAudioManager.setStreamVolume( AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );
                 
                 SelretroUtils.addMuteView(SelreTroSelectGame.this, parentView);
                 
                 return true;
             }
             }
         }

         // Keys other than the two volume keys reach the default Activity handling.
         return super.onKeyDown( keyCode, msg );
     }
}
