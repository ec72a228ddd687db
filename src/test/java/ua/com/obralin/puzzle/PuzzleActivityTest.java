/*
 * Plays the puzzle flow end to end against the content host: the preview list of a level, opening
 * and solving a puzzle, the stored best time, the progress counters, the ad on every second
 * finish, and the confirm-before-leaving path. Solved states are set up by writing results
 * straight through LevelActivity.dbConnector, and counters by presetting the shared Config.
 */
package ua.com.obralin.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import ua.com.obralin.puzzle.Data.Image;
import ua.com.obralin.puzzle.Data.Part;
import ua.com.obralin.puzzle.Tools.Config;

public class PuzzleActivityTest extends HostTest {

	private static View badge(GridView grid, int index) {
		return grid.getChildAt(index).findViewById(R.id.ivComplete);
	}

	private static int pixel(View view) {
		// Reads the top-left pixel of an ImageView's bitmap, so the picture or part shown can be
		// told apart by its colour.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static Config config() {
		return Config.getConfig(RuntimeEnvironment.getApplication());
	}

	@Test
	public void previewListsTheLevelsPuzzlesNewestFirstWithTheirBadges() throws Exception {
		LevelActivity levels = openLevels();
		// Stores a 65-second result for the second puzzle before the preview opens, so only that
		// one should show the complete badge.
		LevelActivity.dbConnector.addResult("aaa_2.png", 65, 0, 4, 7);
		GridView grid = grid(openPreview(levels));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("aaa_1.png", ((Image) grid.getAdapter().getItem(0)).getName());
		assertEquals("aaa_2.png", ((Image) grid.getAdapter().getItem(1)).getName());
		assertEquals(0xFFFDD835, pixel(grid.getChildAt(0).findViewById(R.id.image)));
		assertEquals(View.GONE, badge(grid, 0).getVisibility());
		assertEquals(View.VISIBLE, badge(grid, 1).getVisibility());
	}

	@Test
	public void puzzleOpensShuffledWithTimerAndTheRecordOfASolvedPuzzle() throws Exception {
		LevelActivity levels = openLevels();
		LevelActivity.dbConnector.addResult("aaa_2.png", 65, 0, 4, 7);
		PreviewActivity preview = openPreview(levels);
		assertEquals(View.GONE, openPuzzle(preview, 0).findViewById(R.id.llRecord).getVisibility());

		PuzzleActivity puzzle = openPuzzle(preview, 1);
		assertEquals(View.VISIBLE, puzzle.findViewById(R.id.llRecord).getVisibility());
		// 65 seconds shows as 01:05 through Functions.getTime: 65 / 60 gives 1 minute and 65 % 60
		// gives 5 seconds.
		assertEquals("01:05", ((TextView) puzzle.findViewById(R.id.tvRecord)).getText().toString());
		List<Part> parts = parts(puzzle);
		int misplaced = 0;
		// Counts parts out of place across all 28 slots of the 4-by-7 field; the shuffle must
		// leave at least one.
		for (int position = 0; position < 28; position++) {
			misplaced += parts.get(position).getPosition() == position ? 0 : 1;
		}
		assertTrue(misplaced > 0);
		assertEquals(0xFF43A047, pixel(part(puzzle, 27)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("00:03", ((TextView) puzzle.findViewById(R.id.tvTimer)).getText().toString());
	}

	@Test
	public void solvingStoresTheResultAndTheListReloadsWithTheBadge() throws Exception {
		PreviewActivity preview = openPreview(openLevels());
		PuzzleActivity puzzle = openPuzzle(preview, 0);
		// Five seconds of play before solving give the 00:05 in the dialog and the best_time of 5.
		solve(puzzle, 5);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("00:05"));
		Cursor result = result("aaa_1.png");
		assertEquals(1, result.getCount());
		assertEquals(5, result.getInt(result.getColumnIndex("best_time")));
		// One solve brings puzzleComplete and countFinish to 1 while levelComplete stays at 1, and
		// no ad is logged on this first finish.
		assertEquals(1, config().getPuzzleComplete());
		assertEquals(1, config().getCountFinish());
		assertEquals(1, config().getLevelComplete());
		assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(puzzle.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());
		// Robolectric does not deliver the puzzle's result itself, so it is passed to the preview
		// by hand; with RESULT_OK the list reloads and shows the badge.
		shadowOf(preview).receiveResult(puzzle.getIntent(), Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, badge(grid(preview), 0).getVisibility());
	}

	@Test
	public void ninthSolveOpensTheNextLevelAndEverySecondFinishShowsAnAd() throws Exception {
		// Starting from 8 solved puzzles and 1 finish, one more solve makes the ninth, which must
		// open level 2, and brings countFinish to 2, an even count, on which an ad is logged.
		config().setPuzzleComplete(8);
		config().setCountFinish(1);
		solve(openPuzzle(openPreview(openLevels()), 0), 1);
		assertEquals(2, config().getLevelComplete());
		assertEquals(2, config().getCountFinish());
		assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty());

		GridView levels = grid(openLevels());
		assertEquals(View.GONE, levels.getChildAt(1).findViewById(R.id.ivLock).getVisibility());
	}

	@Test
	public void replayOfASolvedPuzzleKeepsOneResultWithTheBestTime() throws Exception {
		LevelActivity levels = openLevels();
		// Earlier results of 100 s and 3 s: replaying both in 4 s must keep one row each with the
		// better time, 4 for the first and 3 for the second, and raise no counter.
		LevelActivity.dbConnector.addResult("aaa_1.png", 100, 0, 4, 7);
		LevelActivity.dbConnector.addResult("aaa_2.png", 3, 0, 4, 7);
		PreviewActivity preview = openPreview(levels);
		solve(openPuzzle(preview, 0), 4);
		solve(openPuzzle(preview, 1), 4);
		Cursor result = result("aaa_1.png");
		assertEquals(1, result.getCount());
		assertEquals(4, result.getInt(result.getColumnIndex("best_time")));
		result = result("aaa_2.png");
		assertEquals(1, result.getCount());
		assertEquals(3, result.getInt(result.getColumnIndex("best_time")));
		assertEquals(0, config().getPuzzleComplete());
	}

	@Test
	public void backAsksBeforeLeavingAndLeavingKeepsTheListAsItWas() throws Exception {
		PreviewActivity preview = openPreview(openLevels());
		ListAdapter list = grid(preview).getAdapter();
		PuzzleActivity puzzle = openPuzzle(preview, 0);

		puzzle.onBackPressed();
		// Choosing no keeps the puzzle open and the timer running, so two more seconds read 00:02.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(puzzle.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("00:02", ((TextView) puzzle.findViewById(R.id.tvTimer)).getText().toString());

		puzzle.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(puzzle.isFinishing());
		// Leaving through the dialog stores no result, and a RESULT_CANCELED return must leave the
		// preview with the same adapter, so nothing reloads.
		assertEquals(0, result("aaa_1.png").getCount());
		shadowOf(preview).receiveResult(puzzle.getIntent(), Activity.RESULT_CANCELED, null);
		assertSame(list, ((GridView) preview.findViewById(R.id.gridView)).getAdapter());
	}
}
