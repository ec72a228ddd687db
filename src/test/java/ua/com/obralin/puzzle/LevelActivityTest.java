/*
 * Checks the level list against the content host: levels sorted by name, only the first one open
 * and clickable, and an empty list when the host is down.
 */
package ua.com.obralin.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ua.com.obralin.puzzle.Data.Image;

public class LevelActivityTest extends HostTest {

	@Test
	public void listsLevelsByNameWithOnlyTheFirstOpen() throws Exception {
		LevelActivity levels = openLevels();
		GridView grid = grid(levels);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("aaa.png", ((Image) grid.getAdapter().getItem(0)).getName());
		assertEquals("bbb.png", ((Image) grid.getAdapter().getItem(1)).getName());
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.ivLock).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.ivLock).getVisibility());

		// Tapping the locked second level starts nothing; the open first level starts a screen
		// with its name, minus the extension, as the part extra.
		grid.getChildAt(1).findViewById(R.id.image).performClick();
		assertNull(shadowOf(levels).getNextStartedActivity());
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals("aaa", shadowOf(levels).getNextStartedActivity().getStringExtra("part"));
	}

	@Test
	public void hostDownGivesAnEmptyListAndClosesTheDialog() throws Exception {
		// Stopping the host before the screen opens makes the request fail; the grid must still
		// get an adapter with no items, and the progress dialog must be closed.
		host.stop();
		LevelActivity levels = openLevels();
		GridView grid = levels.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(0, grid.getAdapter().getCount());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
