package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config: what it tells of its state.
 */
public interface FirebaseRemoteConfigInfo {

    /**
     * The real info also gives the last fetch time and status.
     */
    FirebaseRemoteConfigSettings getConfigSettings();
}
