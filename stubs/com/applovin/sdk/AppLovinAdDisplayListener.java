package com.applovin.sdk;

/**
 * Plain stand-in for the AppLovin ad SDK: there is no ad server here, so no ad ever loads.
 */
public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
