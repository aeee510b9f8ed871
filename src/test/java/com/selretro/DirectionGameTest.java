/*
 * These tests drive the direction game through Host, which walks from the launcher to the game
 * screen and idles the main looper after each click. The label helper types text into the dialog
 * that a location button opens and confirms it, and text reads a view's label back. A first start
 * click runs a countdown and starts a sound. After 4 s of looper time, a second start click picks
 * a direction and opens the pick-again dialog, which selectAgain returns. The activity fields
 * mArrayList_default and mMediaPlayer are read by reflection, so renaming either breaks these
 * tests.
 */
package com.selretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The direction game, opened from the game select screen. */
@RunWith(RobolectricTestRunner.class)
public class DirectionGameTest
{
	@Test
	public void firstOkWipesDefaultLabelsAndTypedTextsLabelTheirButtons()
	{
		// Host.game reaches the game by launching, touching the splash, pressing Start on the menu
		// and then the direction button.
		Activity game = Host.game();
		Host.click(game, R.id.Button_Location_centerTop);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("INPUT TEXT", shadowOf(input).getTitle());
		// Cancelling leaves the button showing its default text, here the north string.
		Host.click(input, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(game.getString(R.string.north), text(game, R.id.Button_Location_centerTop));

		// After the first confirmed label, any button left untouched reads empty, as the left-top
		// check shows.
		label(game, R.id.Button_Location_centerTop, "Ann");
		label(game, R.id.Button_Location_rightBottom, "Bob");
		assertEquals("Ann", text(game, R.id.Button_Location_centerTop));
		assertEquals("Bob", text(game, R.id.Button_Location_rightBottom));
		assertEquals("", text(game, R.id.Button_Location_leftTop));
		// The list holds the typed labels in the order they were confirmed, with no default names
		// left in it.
		assertEquals(Arrays.asList("Ann", "Bob"), ReflectionHelpers.getField(game, "mArrayList_default"));
	}

	@Test
	public void countdownLocksLabelsThenSecondTapLightsPickedDirection()
	{
		Activity game = Host.game();
		label(game, R.id.Button_Location_leftCenter, "Go");
		Button start = game.findViewById(R.id.Button_Location_start);
		Host.click(game, R.id.Button_Location_start);
		// The start button's background becomes a three-frame animation that is already running.
		AnimationDrawable count = (AnimationDrawable)start.getBackground();
		assertTrue(count.isRunning());
		assertEquals(3, count.getNumberOfFrames());
		assertEquals(View.VISIBLE, game.findViewById(R.id.ImageView_splash_small).getVisibility());
		assertEquals("", text(game, R.id.TextView_game_main_string));
		// The player can reach STARTED only because Host.launch registered the chatem sound with
		// Robolectric's media player.
		MediaPlayer chatem = ReflectionHelpers.getField(game, "mMediaPlayer");
		assertEquals(State.STARTED, shadowOf(chatem).getState());

		// A location click during the countdown opens no new input dialog, so the latest dialog is
		// still the dismissed one from label.
		Host.click(game, R.id.Button_Location_leftCenter);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// A second start click during the countdown does not hide the button.
		Host.click(game, R.id.Button_Location_start);
		assertEquals(View.VISIBLE, start.getVisibility());

		// After 4000 ms the countdown is over and the start button shows the splash_small drawable
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(R.drawable.splash_small, shadowOf(start.getBackground()).getCreatedFromResId());
		// With only the left-centre button labelled, the tap hides start, shows the west marker
		// and leaves the east marker gone.
		Host.click(game, R.id.Button_Location_start);
		assertEquals(View.GONE, start.getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.ImageView_splash_small01_W).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.ImageView_splash_small01_E).getVisibility());
	}

	/**
	 * No labels are typed, so the default list holds the default direction names the game picks
	 * from.
	 */
	@Test
	public void pickAgainShowsBeforeAndAfterThenFinishes()
	{
		Activity game = Host.game();
		List<String> defaults = ReflectionHelpers.getField(game, "mArrayList_default");
		Host.click(selectAgain(game), DialogInterface.BUTTON_POSITIVE);
		String after = ShadowToast.getTextOfLatestToast();
		// The dialog shown after the positive answer has two lines: "Before : " with the old pick,
		// then "After : " with the new pick, which also appears in the toast.
		String[] message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split("\n");
		assertTrue(defaults.contains(message[0].replace("Before : ", "")));
		assertEquals("After : " + after, message[1]);
		assertTrue(defaults.contains(after));
		assertFinishesAfterDelay(game);
	}

	/**
	 * Only the centre-bottom button is labelled, so the pick must be "Go", and the negative answer
	 * keeps it and toasts it.
	 */
	@Test
	public void keepingTheResultToastsItAndFinishes()
	{
		Activity game = Host.game();
		label(game, R.id.Button_Location_centerBottom, "Go");
		Host.click(selectAgain(game), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Go", ShadowToast.getTextOfLatestToast());
		assertFinishesAfterDelay(game);
	}

	/** Plays the countdown and the second tap; returns the pick-again dialog that follows. */
	private static AlertDialog selectAgain(Activity game)
	{
		Host.click(game, R.id.Button_Location_start);
		// Without this idle, the second click would fall inside the countdown and open no dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		Host.click(game, R.id.Button_Location_start);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The title check makes sure the returned dialog is the pick-again one and not an older
		// input dialog.
		assertEquals(game.getString(R.string.game_main_dialog_reverse_title), shadowOf(again).getTitle());
		return again;
	}

	/** The game ends 4.2 s after the answer, not before 4 s. */
	private static void assertFinishesAfterDelay(Activity game)
	{
		// Idle times add up on the looper clock, so the two calls check that 4000 ms is too early
		// and 4200 ms is enough.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertFalse(game.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(game.isFinishing());
	}

	private static void label(Activity game, int button, String text)
	{
		Host.click(game, button);
		// The button click must have opened the input dialog, since the latest dialog is assumed
		// to be it.
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText)input.findViewById(R.id.EditText_game_main_dialog)).setText(text);
		Host.click(input, DialogInterface.BUTTON_POSITIVE);
	}

	private static String text(Activity game, int id)
	{
		// This works for buttons too, since they are TextViews.
		return ((TextView)game.findViewById(id)).getText().toString();
	}
}
