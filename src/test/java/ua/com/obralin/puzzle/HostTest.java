/*
 * Base for the app's Robolectric tests. Before each test it clears the shared Config and starts a
 * ContentHost, which it stops afterwards. The helpers walk the screens in order, level list to
 * preview to puzzle, each built from the intent the screen before it started. Background loading
 * is awaited by running the main looper in short slices until a condition holds.
 */
package ua.com.obralin.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import puzzlehost.ContentHost;
import ua.com.obralin.puzzle.Data.Part;
import ua.com.obralin.puzzle.Tools.Config;

/**
 * Runs each test with the content-host stand-in up and a fresh Config, and walks the screens as
 * a player does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	protected ContentHost host;

	@Before
	public void startHost() throws Exception {
		// Resets the Config singleton by reflection so no values from an earlier test carry over.
		field(Config.class, "config").set(null, null);
		host = new ContentHost().start();
	}

	@After
	public void stopHost() {
		host.stop();
	}

	protected static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds, each advancing the main looper 100 ms and sleeping 20 ms so worker
		// threads can post back; after about 20 s of looper time the assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Waits until the screen's grid lists its pictures and each has loaded. */
	protected static GridView grid(Activity activity) throws InterruptedException {
		GridView grid = activity.findViewById(R.id.gridView);
		waitFor(() -> {
			// Ready only once the adapter is set, each item has a child view and no child's
			// loading indicator is still showing.
			if (grid.getAdapter() == null || grid.getChildCount() < grid.getAdapter().getCount()) {
				return false;
			}
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (grid.getChildAt(i).findViewById(R.id.loading).getVisibility() != View.GONE) {
					return false;
				}
			}
			return true;
		});
		return grid;
	}

	protected static LevelActivity openLevels() {
		return Robolectric.buildActivity(LevelActivity.class).setup().get();
	}

	protected static PreviewActivity openPreview(LevelActivity levels) throws InterruptedException {
		grid(levels).getChildAt(0).findViewById(R.id.image).performClick();
		Intent intent = shadowOf(levels).getNextStartedActivity();
		return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
	}

	protected static PuzzleActivity openPuzzle(PreviewActivity preview, int index) throws InterruptedException {
		grid(preview).getChildAt(index).findViewById(R.id.image).performClick();
		ShadowActivity.IntentForResult started = shadowOf(preview).getNextStartedActivityForResult();
		// The puzzle screen must be started for a result under request code 2001, the code under
		// which the preview gets it back.
		assertEquals(2001, started.requestCode);
		return Robolectric.buildActivity(PuzzleActivity.class, started.intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	protected static List<Part> parts(PuzzleActivity puzzle) throws ReflectiveOperationException {
		return (List<Part>) field(PuzzleActivity.class, "parts").get(puzzle);
	}

	/** Plays for the given seconds, then taps pairs of parts until each stands in its place. */
	protected static void solve(PuzzleActivity puzzle, int seconds) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		List<Part> parts = parts(puzzle);
		for (int i = 0; i < parts.size(); i++) {
			for (int j = i; j < parts.size(); j++) {
				// For each slot i that holds the wrong part, finds the j that holds the part
				// belonging at i and taps i then j, relying on that tap pair swapping the two in
				// the same list; for example, if slot 0 holds part 3 and slot 5 holds part 0,
				// tapping 0 then 5 puts part 0 home.
				if (parts.get(i).getPosition() != i && parts.get(j).getPosition() == i) {
					part(puzzle, i).performClick();
					part(puzzle, j).performClick();
				}
			}
		}
	}

	protected static View part(PuzzleActivity puzzle, int position) {
		// Parts sit in llPuzzle as rows of four, so position 9 is row 2, column 1; this fits only
		// the 4-column field the tests play.
		ViewGroup row = (ViewGroup) ((ViewGroup) puzzle.findViewById(R.id.llPuzzle)).getChildAt(position / 4);
		return row.getChildAt(position % 4);
	}

	protected static Cursor result(String name) {
		// Reads the stored result for the 4-by-7 field that every test plays, moved to its first
		// row.
		Cursor cursor = LevelActivity.dbConnector.getResult(name, 4, 7);
		cursor.moveToFirst();
		return cursor;
	}
}
