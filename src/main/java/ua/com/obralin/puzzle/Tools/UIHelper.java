/*
 * Keeps at most one indeterminate progress dialog per helper, shown over the given activity.
 */
package ua.com.obralin.puzzle.Tools;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows and closes the screen's progress dialog.
 */
public class UIHelper {

    private final Activity activity;
    private ProgressDialog dialog;

    public UIHelper(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String title, String message) {
        // Closing any earlier dialog first stops a second call from leaving the old one on screen
        // with no reference to dismiss it.
        hideDialog();
        dialog = ProgressDialog.show(activity, title, message, true);
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
