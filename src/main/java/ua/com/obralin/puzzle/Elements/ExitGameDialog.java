/*
 * Confirms leaving a puzzle; the dialog is its own listener for both buttons, and only the
 * positive one acts.
 */
package ua.com.obralin.puzzle.Elements;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ua.com.obralin.puzzle.R;

/**
 * Asks whether to leave the game: yes finishes the puzzle screen, no goes on playing.
 */
public class ExitGameDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final Activity activity;

    public ExitGameDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setMessage(activity.getString(R.string.exit_game));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.yes), this);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.no), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No result is set, so the caller gets the default RESULT_CANCELED; the negative button
        // only closes the dialog.
        if (which == BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
