/*
 * Checks the prompt that back raises on the level list: the first back asks to rate, the second
 * asks about more apps, and a third leaves the screen, with both answers kept in preferences.
 */
package ua.com.obralin.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ua.com.obralin.puzzle.Tools.Config;

public class AppRaterTest extends HostTest {

	/**
	 * Clicks a button of the newest dialog, then runs the main looper so the click's work is done
	 * before the asserts.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksToRateThenForMoreAppsThenLeaves() throws Exception {
		LevelActivity levels = openLevels();
		levels.onBackPressed();
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(levels).getNextStartedActivity();
		assertEquals("market://details?id=ua.com.obralin.puzzle", market.getDataString());
		assertTrue(Config.getConfig(levels).isRate());
		assertFalse(levels.isFinishing());

		levels.onBackPressed();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(levels).getNextStartedActivity());
		assertTrue(Config.getConfig(levels).isMoreApps());

		levels.onBackPressed();
		assertTrue(levels.isFinishing());
		// Clearing the shared Config makes the next getConfig reread preferences, which proves
		// saveConfig stored both answers.
		field(Config.class, "config").set(null, null);
		assertTrue(Config.getConfig(levels).isRate());
		assertTrue(Config.getConfig(levels).isMoreApps());
	}

	@Test
	public void closingThePromptWithBackSetsNothing() {
		LevelActivity levels = openLevels();
		levels.onBackPressed();
		// cancel() acts as closing the prompt with back; neither flag may change and the screen
		// must stay open.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Config.getConfig(levels).isRate());
		assertFalse(Config.getConfig(levels).isMoreApps());
		assertFalse(levels.isFinishing());
	}
}
