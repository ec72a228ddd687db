/*
 * Builds the solved-puzzle dialog and handles both of its buttons through one shared listener. The
 * message uses Functions.getTime, so 65 seconds shows as 01:05. The wallpaper path reads shared
 * Temp state: Temp.image is the bitmap written to disk, and Temp.selectedImage with Temp.cols and
 * Temp.rows pick the database row marked as saved.
 */
package ua.com.obralin.puzzle.Elements;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ua.com.obralin.puzzle.LevelActivity;
import ua.com.obralin.puzzle.R;
import ua.com.obralin.puzzle.Tools.Functions;
import ua.com.obralin.puzzle.Variables.Constans;
import ua.com.obralin.puzzle.Variables.Temp;
import ua.com.obralin.puzzle.WallpaperActivity;

/**
 * Shows the solved puzzle's time. Both buttons close the puzzle screen with RESULT_OK; the
 * wallpaper button first keeps the picture and opens WallpaperActivity for it.
 */
public class CompleteGameDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final Activity activity;

    public CompleteGameDialog(Activity activity, int seconds) {
        super(activity);
        this.activity = activity;
        setMessage(activity.getString(R.string.complete_game, Functions.getTime(seconds)));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ok), this);
        setButton(BUTTON_NEUTRAL, activity.getString(R.string.wallpaper), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_NEUTRAL) {
            saveImage();
            // Marks the stored result for this picture and field size as saved; the wallpaper test
            // reads is_save as 1 afterwards.
            LevelActivity.dbConnector.setSave(Temp.selectedImage.getName(), Temp.cols, Temp.rows);
            activity.startActivity(new Intent(activity, WallpaperActivity.class));
        }
        // Runs for either button, after any wallpaper screen has been started, so the screen that
        // opened the puzzle gets RESULT_OK back.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void saveImage() {
        File folder = new File(Environment.getExternalStorageDirectory(), Constans.SAVE_FOLDER);
        folder.mkdirs();
        // Each save overwrites temp.jpg. A failed write, including a folder that mkdirs could not
        // make, is only logged, and the database mark and wallpaper screen still follow.
        try (OutputStream out = new FileOutputStream(new File(folder, "temp.jpg"))) {
            Temp.image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(Constans.LOG_TAG, "Saving the picture failed", e);
        }
    }
}
