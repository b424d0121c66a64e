package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the StartApp ad SDK: there is no ad server here, so no ad or splash ever shows.
 */
public class StartAppAd {

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void disableSplash() {
    }
}
