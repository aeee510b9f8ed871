/*
 * The first test runs checkVolumeKeys on the menu, the game select screen and the direction game
 * in turn. These share one music stream volume, so each check must start at 0 and leave it at 0
 * for the next screen. The second test changes the volume while a screen is away and checks that
 * the volume keys step from the new level, not from one remembered before the pause.
 */
package com.selretro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The volume keys and the mute icon on each screen that handles them. */
@RunWith(RobolectricTestRunner.class)
public class VolumeKeysTest
{
	@Test
	public void volumeKeysStepClampAndToggleMuteIconOnEveryScreen()
	{
		Activity menu = Host.menu().get();
		checkVolumeKeys(menu, R.id.FrameLayoutMainMenuWrapped);
		Host.click(menu, R.id.Button_main_start);
		Activity select = Host.next(menu).get();
		checkVolumeKeys(select, R.id.FrameLayoutGameSelectWraped);
		Host.click(select, R.id.ButtonSelretroDirection);
		// Each screen keeps its mute icon in its own container, so the container id is passed per
		// screen.
		checkVolumeKeys(Host.next(select).get(), R.id.FrameLayout_game_main_parent);
	}

	@Test
	public void volumeKeysStepFromTheLevelSetWhileTheScreenWasAway()
	{
		ActivityController<? extends Activity> select = Host.selectGame();
		Host.click(select.get(), R.id.ButtonSelretroDirection);
		ActivityController<? extends Activity> game = Host.next(select.get());
		AudioManager audio = game.get().getSystemService(AudioManager.class);
		game.pause();
		// The volume is changed while the game is paused, so the game must read it again on resume
		// for the up key to give 6.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		game.resume();
		press(game.get(), KeyEvent.KEYCODE_VOLUME_UP, 1);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The select screen also resumes from the level the game left, stepping 6 to 7.
		game.pause().stop().destroy();
		select.pause().resume();
		press(select.get(), KeyEvent.KEYCODE_VOLUME_UP, 1);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** Expects the screen opened at volume 0, and leaves it at 0 for the next screen. */
	private static void checkVolumeKeys(Activity screen, int container)
	{
		AudioManager audio = screen.getSystemService(AudioManager.class);
		// The maximum comes from AudioManager rather than a fixed number, so the checks fit any
		// device setting.
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		ViewGroup parent = screen.findViewById(container);
		// At volume 0 there is exactly one mute icon, not zero and not two.
		assertEquals(1, muteIcons(parent));

		// A down press at 0 stays at 0 and must not add a second icon.
		press(screen, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(1, muteIcons(parent));
		press(screen, KeyEvent.KEYCODE_VOLUME_UP, 1);
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0, muteIcons(parent));

		// From 1, max presses would overshoot, so this checks clamping: with a max of 15, 1 plus
		// 15 stops at 15, and one down press gives 14.
		press(screen, KeyEvent.KEYCODE_VOLUME_UP, max);
		press(screen, KeyEvent.KEYCODE_VOLUME_DOWN, 1);
		assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Stepping down max - 1 times returns to 0 and brings the single icon back.
		press(screen, KeyEvent.KEYCODE_VOLUME_DOWN, max - 1);
		assertEquals(1, muteIcons(parent));
	}

	private static void press(Activity screen, int key, int times)
	{
		for (int i = 0; i < times; i++)
		{
			// Only ACTION_DOWN events are sent, and each one is expected to count as one volume
			// step.
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
	}

	private static int muteIcons(ViewGroup parent)
	{
		int icons = 0;
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			// Only direct children are counted, and children with no tag count as zero.
			icons += "MUTE".equals(parent.getChildAt(i).getTag()) ? 1 : 0;
		}
		return icons;
	}
}
