/*
 * Stand-in for the StartApp ad SDK, which no registry serves: ad services are not rebuilt here.
 * It holds only the members that the app calls, shows no ads and logs each call under its name.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd {

    private static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
    }

    public void showAd() {
        Log.i(TAG, "showAd: no ad shown (stand-in)");
    }

    public void loadAd() {
        Log.i(TAG, "loadAd: nothing loaded (stand-in)");
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public static void showSlider(Activity activity) {
    }
}
