/*
 * A single test launches the app, checks that the splash animates, shows the mute icon and plays
 * its startup sound, and then turns the device. After the turn, the same splash must rebuild its
 * page, and a touch on the new page must open the start menu, stop the sound's started state and
 * finish the splash.
 */
package com.selretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/** The app started from its launcher shows the splash, and a touch opens the start menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
	@Test
	public void splashPlaysAndTouchOpensStartMenu()
	{
		ActivityController<? extends Activity> controller = Host.launch();
		Activity splash = controller.get();
		// The launcher intent resolves to SelreTro_main, which is the splash.
		assertTrue(splash instanceof SelreTro_main);
		ViewGroup page = splash.findViewById(R.id.FrameLayout_main_page);
		assertNotNull(page.getLayoutAnimation());
		assertNotNull(page.findViewWithTag("MUTE"));
		MediaPlayer startup = ReflectionHelpers.getField(splash, "mMediaPlayer");
		// STARTED is reachable only because Host.launch registered the startup sound with
		// Robolectric's media player.
		assertEquals(State.STARTED, shadowOf(startup).getState());

		// The manifest lets the splash handle a rotation itself: same activity, main inflated anew.
		assertSame(splash, Host.rotate(controller));
		assertNotSame(page, splash.findViewById(R.id.FrameLayout_main_page));

		// The touch goes to the page found after rotation, since the old one is no longer shown.
		Host.touch(splash, splash.findViewById(R.id.FrameLayout_main_page));
		assertTrue(Host.next(splash).get() instanceof SelreTro_start);
		// Leaving the splash puts its player back in IDLE, and the splash finishes.
		assertEquals(State.IDLE, shadowOf(startup).getState());
		assertTrue(splash.isFinishing());
	}
}
