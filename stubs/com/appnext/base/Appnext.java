package com.appnext.base;

import android.content.Context;

/**
 * Plain stand-in for the Appnext ad SDK: there is no ad server here, so no ad ever loads.
 */
public class Appnext {

    public static void init(Context context) {
    }
}
