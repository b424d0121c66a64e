package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClosed;

/**
 * Plain stand-in for the Appnext ad SDK: there is no ad server here, so no ad ever loads.
 */
public class Interstitial {

    public Interstitial(Context context, String placementId) {
    }

    /**
     * Empty; the real call fetches an ad.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing shows. */
    public void showAd() {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
    }
}
