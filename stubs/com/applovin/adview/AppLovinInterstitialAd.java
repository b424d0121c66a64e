package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Plain stand-in for the AppLovin ad SDK: there is no ad server here, so no ad ever loads.
 */
public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            }

            // Always false; the real dialog reports ready once an ad loads.
            public boolean isAdReadyToDisplay() {
                return false;
            }

            public void showAndRender(AppLovinAd ad) {
            }
        };
    }
}
