package com.selretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's host under Robolectric: it starts the app from the launcher intent, after telling
 * Robolectric's media player that the app's sounds play, and starts each activity the app asks for.
 */
final class Host
{
	static ActivityController<? extends Activity> launch()
	{
		// ShadowMediaPlayer fails on a data source it has no MediaInfo for. The URI must match the
		// one the app builds, here a 400 ms sound with no preparation delay.
		for (int sound : new int[] {R.raw.startup, R.raw.chatem})
		{
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.selretro/" + sound),
					new ShadowMediaPlayer.MediaInfo(400, 0));
		}
		return open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selretro"));
	}

	/** Starts the activity that {@code from} asked for last. */
	static ActivityController<? extends Activity> next(Activity from)
	{
		// getNextStartedActivity takes the intent off the queue. If nothing was started, open
		// fails on the null intent.
		return open(shadowOf(from).getNextStartedActivity());
	}

	private static ActivityController<? extends Activity> open(Intent intent)
	{
		try
		{
			// setup() takes the activity through create, start and resume until it is visible.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup();
		}
		catch (ClassNotFoundException e)
		{
			// A component the app names but the test classpath lacks is a test failure, not a
			// checked error.
			throw new AssertionError(e);
		}
	}

	/** Touches the middle of a view, as a finger would. */
	static void touch(Activity activity, View view)
	{
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates of the view's centre, the place the activity's touch dispatch
		// expects.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// Only a down event is sent, and the screens are expected to react to it alone.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** The start menu, reached from the splash by a touch. */
	static ActivityController<? extends Activity> menu()
	{
		Activity splash = launch().get();
		touch(splash, splash.findViewById(R.id.FrameLayout_main_page));
		return next(splash);
	}

	/** The game select screen, reached through the start menu's Start button. */
	static ActivityController<? extends Activity> selectGame()
	{
		Activity menu = menu().get();
		click(menu, R.id.Button_main_start);
		return next(menu);
	}

	/** The direction game, reached through the game select screen's direction button. */
	static Activity game()
	{
		Activity select = selectGame().get();
		click(select, R.id.ButtonSelretroDirection);
		return next(select).get();
	}

	/** Turns the device to landscape; returns the activity that shows afterwards. */
	static Activity rotate(ActivityController<? extends Activity> controller)
	{
		// Copying the current configuration keeps everything but the orientation unchanged.
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		return controller.configurationChange(landscape).get();
	}

	/** Clicks a view of the activity and lets the main thread run what that posts. */
	static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		// idle() runs only tasks due now; delayed ones need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks one of the dialog's buttons and lets the main thread run what that posts. */
	static void click(AlertDialog dialog, int which)
	{
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
