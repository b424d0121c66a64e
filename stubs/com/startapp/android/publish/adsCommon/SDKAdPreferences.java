package com.startapp.android.publish.adsCommon;

/**
 * Plain stand-in for the StartApp ad SDK: there is no ad server here, so no ad or splash ever shows.
 */
public class SDKAdPreferences {

    public enum Gender { MALE, FEMALE }

    public SDKAdPreferences setAge(int age) {
        // Discards the age, unlike the real SDK.
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }
}
