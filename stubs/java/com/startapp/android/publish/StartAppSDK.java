/*
 * Stand-in for the StartApp ad SDK, which no registry serves: ad services are not rebuilt here.
 * It holds only the members that the app calls and shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    /**
     * Every argument is ignored, unlike the real SDK, which initialises itself with these IDs.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
