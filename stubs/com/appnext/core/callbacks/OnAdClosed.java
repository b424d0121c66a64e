package com.appnext.core.callbacks;

/**
 * Plain stand-in for the Appnext ad SDK: there is no ad server here, so no ad ever loads.
 */
public interface OnAdClosed {

    void onAdClosed();
}
