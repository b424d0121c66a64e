package com.applovin.sdk;

/**
 * Plain stand-in for the AppLovin ad SDK: there is no ad server here, so no ad ever loads.
 */
public class AppLovinAdSize {

    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
