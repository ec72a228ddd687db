package ua.com.obralin.puzzle.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ua.com.obralin.puzzle.R;
import ua.com.obralin.puzzle.Variables.Constans;

/**
 * Asks the player once to rate the app, then once to see the maker's other apps. Yes and
 * "no, thanks" both mark the prompt as answered; closing it with back does not.
 */
public class AppRater {

    public static void app_launched(final Activity activity) {
        final Config config = Config.getConfig(activity);
        final boolean rated = config.isRate();
        // Before the first answer the link opens this app's page; after it, the maker's list of
        // apps.
        final String market = rated ? "market://search?q=pub:" + Constans.DeveloperID
                : "market://details?id=" + Constans.PACKAGE;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
                }
                // Yes and "no, thanks" both mark the current prompt answered; back cancels the
                // dialog without calling this listener, so nothing is marked.
                if (rated) {
                    config.setMoreApps(true);
                } else {
                    config.setRate(true);
                }
                // Stored at once, so the answer survives a restart.
                config.saveConfig();
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage(rated ? R.string.more_apps : R.string.rate_app)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no_thanks, listener)
                .show();
    }
}
