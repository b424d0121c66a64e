package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * Plain stand-in for the StartApp ad SDK: there is no ad server here, so no ad or splash ever shows.
 */
public class StartAppSDK {

    /**
     * Ignores every argument and initializes nothing.
     */
    public static void init(Activity activity, String appId, SDKAdPreferences preferences) {
    }
}
