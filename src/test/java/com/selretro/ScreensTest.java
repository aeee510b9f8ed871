/*
 * These tests reach each screen through Host's chain of clicks, where Host.next builds whichever
 * activity the previous screen started last. They check the start menu's buttons, the game select
 * screen's coming-soon dialog and its survival of a rotation, and how the options seek bar and the
 * menu follow the music stream volume.
 */
package com.selretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start menu, the game select screen and the options screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	@Test
	public void startMenuOpensGameSelectAndOptionsAndExits()
	{
		Activity menu = Host.menu().get();
		Host.click(menu, R.id.Button_main_start);
		// Each Host.next call follows its own click, so the first checks the Start target and the
		// second the Options target, while the menu itself stays open.
		assertTrue(Host.next(menu).get() instanceof SelreTroSelectGame);
		Host.click(menu, R.id.Button_main_option);
		assertTrue(Host.next(menu).get() instanceof SelreTro_Option);
		assertFalse(menu.findViewById(R.id.Button_main_help).isEnabled());
		Host.click(menu, R.id.Button_main_exit);
		// Exit finishes the menu itself.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void gameSelectShowsComingSoonAndOpensDirectionGameAfterRotation()
	{
		ActivityController<? extends Activity> controller = Host.selectGame();
		Activity select = controller.get();
		Host.click(select, R.id.ButtonSelretroThrow);
		AlertDialog soon = ShadowAlertDialog.getLatestAlertDialog();
		// The title text is matched exactly as the dialog shows it.
		assertEquals("Comming Soon..", shadowOf(soon).getTitle());
		Host.click(soon, DialogInterface.BUTTON_POSITIVE);
		assertFalse(soon.isShowing());

		Object direction = select.findViewById(R.id.ButtonSelretroDirection);
		Host.rotate(controller);
		// The old activity reference finds a new button after rotation, so the layout was inflated
		// again in the same activity. The new button must still open the game.
		assertNotSame(direction, select.findViewById(R.id.ButtonSelretroDirection));
		Host.click(select, R.id.ButtonSelretroDirection);
		assertTrue(Host.next(select).get() instanceof SelreTro_Game_SpitDirection);
	}

	@Test
	public void optionsSeekBarSetsMusicVolumeAndMenuResumeDropsMuteIcon()
	{
		ActivityController<? extends Activity> menu = Host.menu();
		// The menu opens with its mute icon present in the wrapper layout.
		assertNotNull(menu.get().findViewById(R.id.FrameLayoutMainMenuWrapped).findViewWithTag("MUTE"));
		AudioManager audio = menu.get().getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		Host.click(menu.get(), R.id.Button_main_option);
		SeekBar sound = Host.next(menu.get()).get().findViewById(R.id.SeekBarSound);
		// The bar spans the whole stream range and starts at the current level, 4.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), sound.getMax());
		assertEquals(4, sound.getProgress());
		// Setting the progress from code is enough to change the stream volume.
		sound.setProgress(9);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Pausing and resuming without recreating the menu drops the icon, because the volume is
		// now 9, not 0.
		menu.pause().resume();
		assertNull(menu.get().findViewById(R.id.FrameLayoutMainMenuWrapped).findViewWithTag("MUTE"));
	}
}
