package com.google.android.gms.ads;

/**
 * Plain stand-in for the AdMob ad SDK: there is no ad server here, so no ad ever loads.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
