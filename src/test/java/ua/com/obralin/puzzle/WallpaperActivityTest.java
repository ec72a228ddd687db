/*
 * Follows the wallpaper path from the solved-puzzle dialog: the picture is written to
 * Puzzle/temp.jpg and the result marked saved, WallpaperActivity asks CropImage for a crop under
 * request code 3001, and the add button sets the cropped bitmap as the system wallpaper and
 * deletes the temp file.
 */
package ua.com.obralin.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class WallpaperActivityTest extends HostTest {

	private static WallpaperActivity openAndCrop(Intent intent) {
		WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
		// Runs the crop screen from the intent WallpaperActivity started and hands its result code
		// and data back by hand.
		ShadowActivity.IntentForResult crop = shadowOf(wallpaper).getNextStartedActivityForResult();
		assertEquals(3001, crop.requestCode);
		Activity cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
		shadowOf(wallpaper).receiveResult(crop.intent, shadowOf(cropImage).getResultCode(),
				shadowOf(cropImage).getResultIntent());
		return wallpaper;
	}

	@Test
	public void wallpaperButtonKeepsTheSolvedPictureAsTheWallpaper() throws Exception {
		PuzzleActivity puzzle = openPuzzle(openPreview(openLevels()), 0);
		solve(puzzle, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The save folder resolves to Puzzle under external storage, where CompleteGameDialog
		// writes temp.jpg.
		File temp = new File(Environment.getExternalStorageDirectory(), "Puzzle/temp.jpg");
		assertTrue(temp.exists());
		Cursor result = result("aaa_1.png");
		assertEquals(1, result.getInt(result.getColumnIndex("is_save")));
		assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());

		WallpaperActivity wallpaper = openAndCrop(shadowOf(puzzle).getNextStartedActivity());
		Bitmap crop = ((BitmapDrawable) ((ImageView) wallpaper.findViewById(R.id.imgCrop)).getDrawable()).getBitmap();
		assertTrue(crop.getWidth() > 0);
		// The crop must keep a 3:4 width-to-height ratio; a 300-pixel-wide crop must be 400 pixels
		// high.
		assertEquals(3 * crop.getHeight(), 4 * crop.getWidth());

		wallpaper.findViewById(R.id.btnAddWallpaper).performClick();
		WallpaperManager manager = WallpaperManager.getInstance(wallpaper);
		// The very same bitmap object must reach the wallpaper manager.
		assertSame(crop, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertFalse(temp.exists());
		assertTrue(wallpaper.isFinishing());
	}

	@Test
	public void cancelledCropFinishesTheWallpaperScreen() {
		// Opened with no intent, the crop gives back a result that must still make the wallpaper
		// screen finish.
		assertTrue(openAndCrop(null).isFinishing());
	}
}
