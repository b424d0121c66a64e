package com.google.android.gms.ads;

/**
 * Plain stand-in for the AdMob ad SDK: there is no ad server here, so no ad ever loads.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
