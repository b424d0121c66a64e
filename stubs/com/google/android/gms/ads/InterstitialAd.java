package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the AdMob ad SDK: there is no ad server here, so no ad ever loads.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** No ad server answers, so the listener never hears onAdLoaded. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Empty; the real one shows an ad.
     */
    public void show() {
    }
}
