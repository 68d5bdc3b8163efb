package com.evneno.checkersbattler.util;

import android.util.Log;

/**
 * Debug log of the promo screen, written only in debug builds.
 */
public class Logger {
    private static final String TAG = "checkersbattler";

    public static void log(String message) {
        // BuildConfig.DEBUG is false in release builds, so nothing is logged there.
        if (com.evneno.checkersbattler.BuildConfig.DEBUG) Log.d(TAG, message);
    }
}
