package com.applovin.sdk;

import android.content.Context;

/**
 * Plain stand-in for the AppLovin ad SDK: there is no ad server here, so no ad ever loads.
 */
public class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    /**
     * Empty; the real call starts SDK initialization.
     */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
