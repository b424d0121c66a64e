package com.applovin.sdk;

/**
 * Plain stand-in for the AppLovin ad SDK: there is no ad server here, so no ad ever loads.
 */
public class AppLovinAdService {

    /** No ad server answers, so every load fails with "no fill". */
    private static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Fails synchronously; the real service answers asynchronously.
        listener.failedToReceiveAd(NO_FILL);
    }
}
